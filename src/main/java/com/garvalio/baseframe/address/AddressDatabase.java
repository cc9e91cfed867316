/*
 * Serves province, city and area lists from a bundled SQLite file. The first open copies the raw
 * resource garvalio_address into the app's data directory if no file exists there yet, then opens
 * that copy; later opens reuse it. Each query method opens the database itself, turns its cursor
 * rows into Region objects keyed by code and name, then closes the database, so callers never
 * manage the connection. The three queries chain together: a province code from getProvinces
 * selects cities, and a city code from getCities selects areas.
 */
package com.garvalio.baseframe.address;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.garvalio.baseframe.R;
import com.garvalio.baseframe.network.log.FileLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddressDatabase {

    public static final String DATA_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "";
    private final int BUFFER_SIZE = 1024;
    private SQLiteDatabase database;
    private Context context;
    private File dbFile = null;

    /**
     * Single shared instance, kept for the life of the process together with the Context it was
     * built with.
     */
    private static AddressDatabase instance = null;

    AddressDatabase(Context context) {
        this.context = context;
    }

    public static AddressDatabase getInstance(Context context) {
        // Created lazily on the first call; later calls return the same object whatever context
        // they pass, so the first caller's Context is the one used for resources and paths.
        if (instance == null)
            instance = new AddressDatabase(context);
        return instance;
    }

    public void openDatabase() {
        String dataPath = context.getApplicationInfo().dataDir;
        FileLogger.log("", dataPath + "/garvalio_address.db");
        // The field is assigned from the return value, so a failed copy or open leaves database
        // null, which each query method checks before querying.
        this.database = this.copyAndOpen(dataPath + "/garvalio_address.db");
    }

    /**
     * 数据库文件不存在时从raw资源复制，然后打开
     */
    private SQLiteDatabase copyAndOpen(String dbPath) {
        SQLiteDatabase result = null;
        try {
            dbFile = new File(dbPath);
            // The copy runs only when the file is absent, so an existing file in the data
            // directory is opened as it is and is not refreshed from the resource.
            if (!dbFile.exists()) {
                InputStream is = this.context.getResources().openRawResource(R.raw.garvalio_address);
                FileOutputStream fos = new FileOutputStream(dbPath);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                // read returns -1 at end of stream; each pass writes the chunk of up to
                // BUFFER_SIZE bytes just read.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    fos.flush();
                }
                fos.close();
                is.close();
            }
            this.database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            result = database;
        } catch (FileNotFoundException e) {
            Log.e("cc", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("cc", "IO exception");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("cc", "exception " + e.toString());
        }
        // Null after any caught exception, since the catch blocks only log and fall through to
        // here.
        return result;
    }

    public void closeDatabase() {
        // Guarded so that closing before any successful open does nothing.
        if (this.database != null)
            this.database.close();
    }


    /**
     * Returns every row of garvalio_province as Region(provinceid, province), in the order the
     * query yields them, or an empty list if the database could not be opened.
     */
    public List<Region> getProvinces() {
        openDatabase();

        List<Region> list = new ArrayList<Region>();
        String sql = "select * from garvalio_province";
        if (this.database == null)
            return list;
        Cursor cur = this.database.rawQuery(sql, null);
        while (cur.moveToNext()) {
            String code = cur.getString(cur.getColumnIndex("provinceid"));
            String name = cur.getString(cur.getColumnIndex("province"));
            list.add(new Region(code, name));
        }

        cur.close();
        closeDatabase();
        return list;
    }

    public List<Region> getCities(String province_code) {
        openDatabase();

        List<Region> list = new ArrayList<Region>();
        String sql = "select * from garvalio_city where provinceid = ?";
        if (this.database == null)
            return list;
        // String.valueOf on a null code yields the text null, so the query then looks for rows
        // whose provinceid is that text instead of throwing.
        Cursor cur = this.database.rawQuery(sql, new String[]{String.valueOf(province_code)});
        while (cur.moveToNext()) {
            String code = cur.getString(cur.getColumnIndex("cityid"));
            String name = cur.getString(cur.getColumnIndex("city"));
            list.add(new Region(code, name));
        }

        cur.close();
        closeDatabase();
        return list;
    }

    /**
     * Same flow as getCities, one level down: rows of garvalio_area whose cityid equals the given
     * code become Region(areaid, area).
     */
    public List<Region> getAreas(String city_code) {
        openDatabase();

        List<Region> list = new ArrayList<Region>();
        String sql = "select * from garvalio_area where cityid = ?";
        if (this.database == null)
            return list;
        Cursor cur = this.database.rawQuery(sql, new String[]{String.valueOf(city_code)});
        if (cur != null) {
            while (cur.moveToNext()) {
                String code = cur.getString(cur.getColumnIndex("areaid"));
                String name = cur.getString(cur.getColumnIndex("area"));
                list.add(new Region(code, name));
            }
            cur.close();
        }

        closeDatabase();
        return list;
    }

}
