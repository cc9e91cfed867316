#!/usr/bin/env bash
# Called by the build at generate-sources: unpacks the AAR / apklib dependencies that Maven copied
# to target/aar, runs aapt to make R and the resource apk, builds the native stand-ins and writes
# Robolectric's test config.
set -eu
base=$(cd "$(dirname "$0")" && pwd)
t=$base/target
rm -rf "$t/aar-unpacked" "$t/generated-sources/r" "$t/generated-sources/apklib"
mkdir -p "$t/aar-unpacked" "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r" \
         "$t/generated-sources/apklib" "$t/native" "$t/test-classes/com/android/tools"

res_dirs=() packages=()
unpack() { # <archive> <classes dir>
    local d=$t/aar-unpacked/$(basename "$1")
    unzip -qo "$1" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -x "META-INF/*" -d "$2" 2>/dev/null || [ $? = 11 ]; }
    done
    if [ -d "$d/src" ]; then cp -r "$d/src/." "$t/generated-sources/apklib/"; fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_dirs+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ] || [ -d "$d/src" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
}
for a in "$t"/aar/main/*; do unpack "$a" "$t/classes"; done
for a in "$t"/aar/test/*.aar; do
    [ -e "$t/aar/main/$(basename "$a")" ] || unpack "$a" "$t/test-aar-classes"
done

extra=$(IFS=:; echo "com.garvalio.baseframe:com.aliyun.demo:com.aliyun.demo.editor:com.aliyun.demo.importer:${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-crunch -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res_dirs[@]}" \
    "${assets[@]}" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
# aapt writes no folder entries, and Robolectric lists an asset folder's subfolders only from them
if [ -d "$base/src/main/assets" ]; then (cd "$base/src/main" && jar uf0M "$t/resources.ap_" assets); fi

# the native libraries that App.loadNativeLibraries loads: empty stand-ins
for name in $(grep -o 'loadLibrary("[^"]*")' "$base/src/main/java/com/fenrania/chongwu/App.java" | cut -d'"' -f2); do
    gcc -shared -fPIC -o "$t/native/lib$name.so" "$base/stubs/native/empty.c"
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.fenrania.chongwu
EOF
