/* Stand-in for the video SDK's native libraries (openh264, encoder, face alignment, QuCore...):
   the build compiles this empty file into each lib<name>.so that App.loadNativeLibraries loads. */
