/*
 * Keeps a local SQLite cache of service data and of the user's history, saved and activity lists,
 * with in-memory mirrors of parts of it. The single instance from getInstance opens the database
 * in its constructor, so onCreate or onUpgrade runs before loadCaches fills the ID maps, favourite
 * sets, detail cache, TTS map and topic map. storeListAsync writes and loadListAsync reads, both
 * keyed by the same filter string, each on a new thread that answers through a callback; only
 * stores take LOCK. Favourite toggles update tables and in-memory sets together, and
 * cleanupOldRowsAsync trims tables and clears reference tables about once a day.
 */
package bramevio.com.service.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectUserActivity;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.service.objects.stub.AdObject;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.tts.TtsEngine;

/**
 * The type parameter T only types the list handed to storeListAsync. The instance from getInstance
 * is raw, so items are cast per filter inside the store loop, and a list whose items do not match
 * the filter's expected class fails with a ClassCastException on the worker thread.
 */
public class BramevioDatabaseHelper<T> extends SQLiteOpenHelper {

    /**
     * Receives the list passed to storeListAsync. It runs on the store thread after every row is
     * written but before the transaction ends, or at once on the caller's thread with null when
     * the list is null.
     */
    public interface ResultCallback<T> {
        void onListStored(List<T> list);
    }

    /**
     * Receives the rows a load produced, on the loading thread. loadListAsync passes null when it
     * does not recognise the filter, and an empty list when nothing matched.
     */
    public interface ListCallback<T> {
        void onListLoaded(List<T> list);
    }

    /**
     * Signals that clearTableAsync or cleanupOldRowsAsync has run its statements; it is called on
     * the worker thread and carries no result.
     */
    public interface DoneCallback<T> {
        void onDone();
    }

    /**
     * Set once by getInstance under the class lock and never cleared, so every caller after the
     * first shares the same helper, open database and in-memory caches.
     */
    private static BramevioDatabaseHelper instance;

    /**
     * SQLiteOpenHelper compares this to the stored schema version: a new database goes through
     * onCreate, an older one through onUpgrade. The table layout is written out in onCreate,
     * onUpgrade and recreateTables, so a schema change has to be made in all three, with a new
     * oldVersion block and a higher value here.
     */
    private static final int DATABASE_VERSION = 6;

    private static final String DATABASE_NAME = "Bramevio";

    // Yazilar
    private static final String TABLE_YAZILAR = "BRAMEVIO_YAZILAR";

    // Gazeteler
    private static final String TABLE_GAZETELER = "BRAMEVIO_GAZETELER";

    // Gazeteler Fav
    private static final String TABLE_GAZETELER_FAV = "BRAMEVIO_GAZETELER_FAV";

    //Languages
    private static final String TABLE_LANGUAGES = "BRAMEVIO_LANGUAGES";

    private static final String TABLE_YAZARLAR = "BRAMEVIO_YAZARLAR";

    // Yazarlar Fav
    private static final String TABLE_YAZARLAR_FAV = "BRAMEVIO_YAZARLAR_FAV";

    // User history, saved and activity
    private static final String TABLE_USER_HISTORY = "BRAMEVIO_YAZILAR_USER_HISTORY";
    private static final String TABLE_USER_HISTORY_SAVED = "BRAMEVIO_YAZILAR_USER_HISTORY_SAVED";
    private static final String TABLE_USER_HISTORY_ACTIVITY = "BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY";

    private static final String TABLE_YAZI_DETAIL = "BRAMEVIO_YAZI_DETAIL";
    /**
     * The news, news favourites and news sources tables declare ID as TEXT UNIQUE, so a second
     * insert with an existing ID would be rejected; the store path deletes the old row by ID
     * before each insert.
     */
    private static final String TABLE_NEWS = "BRAMEVIO_NEWS";
    private static final String TABLE_NEWS_FAVS = "BRAMEVIO_NEWS_FAVS";
    private static final String TABLE_NEWS_SOURCES = "BRAMEVIO_NEWS_SOURCES";
    private static final String TABLE_CATEGORIES = "BRAMEVIO_CATEGORIES";
    /**
     * Context given at construction; through getInstance it is the application context. It locates
     * the TTS map file, the topic map file and the cache directory for the TTS engine.
     */
    private final Context context;

    /**
     * Built by initTtsEngine at the end of loadCaches over the app cache directory, and replaced
     * whenever initTtsEngine is called again.
     */
    private TtsEngine ttsEngine;
    /**
     * In-memory mirror of the detail table in insertion order, oldest first. When
     * AppConstants.AppState.visibleCount is positive, the getYazi store and trimDetailCache evict
     * from index 0 and delete the same ID from the table, bringing the cache back down to that
     * count.
     */
    private ArrayList<ServiceObjectYaziDetail> detailCache = new ArrayList();

    /**
     * Static monitor held for the whole body of each storeListAsync worker, so concurrent stores
     * run one at a time and their transactions never interleave; loads, clears and cleanups do not
     * take it.
     */
    static Object LOCK = new Object();

    /**
     * IDs present in the yazar favourites table. Filled in loadCaches, reread from the table by
     * the getYazarList store and load, and changed by the favourite toggles; isYazarFavorite reads
     * it to fill the isFav and isYazarFav columns of newly stored rows.
     */
    HashSet<Integer> favoriteYazarIds = new HashSet();
    /**
     * IDs present in the gazete favourites table, kept in step the same way: loaded in loadCaches,
     * reread by the getList store and load, and changed by togglePinned and setPinned;
     * isPinnedGazete reads it to fill isPinned.
     */
    HashSet<Integer> favoriteGazeteIds = new HashSet();

    /**
     * Saved yazi keyed by ID, used for membership tests. Entries made by loadCaches carry only
     * their ID, while addToSaved stores the full object it was given, so the values cannot be
     * relied on for other fields.
     */
    private LinkedHashMap<Long, ServiceObjectYazi> savedYazilar = new LinkedHashMap();
    /**
     * History counterpart of savedYazilar: loadCaches fills it with ID-only objects, addToHistory
     * puts the full object, and the remove and clear methods drop the same keys as the table rows
     * they delete.
     */
    private LinkedHashMap<Long, ServiceObjectYazi> historyYazilar = new LinkedHashMap();
    /**
     * Maps an audio URL to a stored progress value. It lives only in memory until saveTtsMap
     * writes it with Java serialization to the ttsmap file; loadCaches reads that file back when
     * the helper is built.
     */
    private HashMap<String, Integer> ttsMap = new HashMap();
    /**
     * Topics keyed by their topic string, written with Java serialization to data/topicMap under
     * the files directory by saveTopicMap and read back by loadTopicMap during loadCaches.
     */
    private HashMap<String, TopicData> topicMap = new HashMap();

    /**
     * Lazily creates the shared helper. The method is synchronized so two threads calling it at
     * once cannot build two instances, and it passes the application context so the long-lived
     * instance does not keep the caller's context. The first call opens the database and loads
     * every cache on the calling thread.
     */
    public static synchronized BramevioDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BramevioDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Rebuilds the schema in place when the saved table cannot be read. Every table except the
     * gazete, gazete favourites and yazar favourites tables is dropped and created with the
     * current layout, so cached content and history, saved and activity rows are discarded while
     * both favourite tables survive; the gazete table keeps its layout and only loses its rows.
     */
    private void recreateTables() {
        SQLiteDatabase db = getWritableDatabase();

        // Dropping first with IF EXISTS lets each create statement succeed whether or not the
        // table was already there.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LANGUAGES);
        // Create Languages table
        db.execSQL("create table " + TABLE_LANGUAGES + " (indexAuto INTEGER PRIMARY KEY, ID text, country_code text, country_name text, lang_code text, lang_name text)");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_HISTORY);
        // Create User History table
        db.execSQL("create table " + TABLE_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_HISTORY_SAVED);
        // Create User History Saved table
        db.execSQL("create table " + TABLE_USER_HISTORY_SAVED + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_HISTORY_ACTIVITY);
        // Create User Activity table
        db.execSQL("create table " + TABLE_USER_HISTORY_ACTIVITY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER, comment INTEGER, emoji INTEGER)");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_FAVS);
        db.execSQL("create table " + TABLE_NEWS_FAVS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
        db.execSQL("create table " + TABLE_NEWS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZI_DETAIL);
        db.execSQL("create table " + TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_SOURCES);
        db.execSQL("create table " + TABLE_NEWS_SOURCES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, lng TEXT)");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
        // The uniqueness covers ID, type and lang together, so one category ID can be stored once
        // per type and language; type 0 and type 1 rows for the same ID coexist.
        db.execSQL("create table " + TABLE_CATEGORIES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT, name TEXT, safeurl TEXT, type INTEGER, lang TEXT, UNIQUE(ID, type, lang))");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR);
        // Create Yazilar table
        db.execSQL("create table " + TABLE_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, isYazarFav INTEGER, cid text, category text)");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZI_DETAIL);
        db.execSQL("create table " + TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZARLAR);
        // Create Yazar table
        db.execSQL("create table " + TABLE_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0, cid text, category text)");

        // Clear Gazeteler table
        db.execSQL("DELETE FROM " + TABLE_GAZETELER);
    }

    /**
     * Returns the shared helper only if getInstance has already built it, otherwise null; it never
     * opens the database itself.
     */
    @Nullable
    public static synchronized BramevioDatabaseHelper getExistingInstance() {

        return instance;
    }

    /**
     * Fills every in-memory mirror from storage, in order: saved IDs, history IDs, favourite yazar
     * and gazete IDs, the detail cache, the TTS map, the topic map and finally a new TTS engine.
     * Each collection is cleared before its reload, so calling it again replaces rather than adds.
     * It runs from every constructor on the constructing thread.
     */
    private void loadCaches() {

        // Saved Caches
        this.savedYazilar.clear();

        // Opening the database here is what makes SQLiteOpenHelper run onCreate or onUpgrade, so
        // every query below sees the current schema.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor;
        try {
            // Reading the saved table doubles as a schema probe: if the query itself throws, the
            // outer catch rebuilds the tables, while a failure while stepping through rows only
            // prints a stack trace and keeps the IDs read so far.
            cursor = db.rawQuery("SELECT * FROM " + TABLE_USER_HISTORY_SAVED, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ServiceObjectYazi yazi = new ServiceObjectYazi();
                        yazi.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                        // Only the ID is copied, which is all isSaved needs; the map keeps the
                        // order the rows were returned in.
                        this.savedYazilar.put(yazi.getID(), yazi);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e3) {
            // After the rebuild the saved and history tables are empty, so the history load that
            // follows finds no rows.
            recreateTables();
        }

        // History Caches
        this.historyYazilar.clear();

        cursor = db.rawQuery("SELECT * FROM " + TABLE_USER_HISTORY, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ServiceObjectYazi yazi = new ServiceObjectYazi();
                    yazi.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                    this.historyYazilar.put(yazi.getID(), yazi);
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // Favorite yazar and pinned gazete IDs
        favoriteYazarIds.clear();
        // Only the ID column is fetched; the set absorbs repeated IDs, so a favourite stored in
        // several rows counts once.
        cursor = db.query(false, TABLE_YAZARLAR_FAV, new String[]{"ID",}, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            favoriteYazarIds.add(cursor.getInt(cursor.getColumnIndex("ID")));
        }
        cursor.close();

        favoriteGazeteIds.clear();
        cursor = db.query(false, TABLE_GAZETELER_FAV, new String[]{"ID",}, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            favoriteGazeteIds.add(cursor.getInt(cursor.getColumnIndex("ID")));
        }
        cursor.close();

        // Detail Caches
        detailCache.clear();

        // Details are appended in the order the query returns them, and that order becomes
        // detailCache's eviction order: the first row read is the first one trimmed.
        cursor = db.rawQuery("SELECT * FROM " + TABLE_YAZI_DETAIL, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ServiceObjectYaziDetail y = new ServiceObjectYaziDetail();
                    y.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                    y.setYazarID(cursor.getInt(cursor.getColumnIndex("yazarID")));
                    y.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                    y.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                    y.setGazeteID(cursor.getInt(cursor.getColumnIndex("gazeteID")));
                    y.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    y.setTarih(cursor.getString(cursor.getColumnIndex("tarih")));
                    y.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    y.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    y.setHit(cursor.getInt(cursor.getColumnIndex("hit")));
                    y.setHit_social_facebook(cursor.getInt(cursor.getColumnIndex("hit_social_facebook")));
                    y.setHit_social_twitter(cursor.getInt(cursor.getColumnIndex("hit_social_twitter")));
                    y.setBramevio_url(cursor.getString(cursor.getColumnIndex("bramevio_url")));
                    y.setVip(cursor.getInt(cursor.getColumnIndex("vip")));
                    y.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                    y.setLang_audio(cursor.getString(cursor.getColumnIndex("lang_audio")));
                    y.setLang_country(cursor.getString(cursor.getColumnIndex("lang_country")));
                    y.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                    y.setOrt(cursor.getInt(cursor.getColumnIndex("ort")));
                    y.setComment(cursor.getInt(cursor.getColumnIndex("comment")));
                    y.setEmoji(cursor.getInt(cursor.getColumnIndex("emoji")));
                    detailCache.add(y);
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // Clearing first means a missing or unreadable ttsmap file leaves an empty map rather than
        // stale entries, since loadTtsMap swallows its errors.
        ttsMap.clear();
        this.loadTtsMap(context);


        // Same pattern for topics: when the topicMap file is absent, as on a first run,
        // loadTopicMap only logs and the map stays empty.
        topicMap.clear();
        this.loadTopicMap(context);

        // The engine is created after both maps are loaded; getTtsEngine returns it from here on.
        initTtsEngine();
    }

    /**
     * Constant-time check against the in-memory saved IDs; it never queries the table, so it
     * reflects only changes made through this helper.
     */
    public boolean isSaved(ServiceObjectYazi yazi) {
        return savedYazilar.containsKey(yazi.getID());
    }

    /**
     * A null where clause deletes every history row, in every language, and the map is emptied to
     * match.
     */
    public void clearUserHistory() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_USER_HISTORY, null, new String[]{});

        this.historyYazilar.clear();
    }

    /**
     * Deletes every saved row, in every language, and empties the saved map to match.
     */
    public void clearUserSaved() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_USER_HISTORY_SAVED, null, new String[]{});

        this.savedYazilar.clear();
    }

    /**
     * Writes the whole topic map to data/topicMap under the files directory, creating the folder
     * when needed and replacing any previous file. Every TopicData value has to be serializable;
     * any failure, including a value that is not, is only logged at debug level and the caller is
     * not told.
     */
    public void saveTopicMap() {
        try {
            File folder = new File(context.getApplicationContext().getFilesDir(), "data");

            if (!folder.exists()) {
                folder.mkdir();
            }

            File file = new File(folder, "topicMap");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));

            oos.writeObject(this.topicMap);
            oos.flush();
            oos.close();
        } catch (Exception e) {
            Log.d("Database", "Error save topic");
        }
    }

    /**
     * Shrinks detailCache and the matching table rows down to AppConstants.AppState.visibleCount,
     * removing from the oldest end. With a count of 3 and five cached details, deleteCount is 2,
     * so the entry at index 0 is removed twice, dropping the two oldest. Nothing happens when the
     * count is zero or negative.
     */
    public void trimDetailCache() {
        if (AppConstants.AppState.visibleCount > 0) {
            int deleteCount = detailCache.size() - AppConstants.AppState.visibleCount;
            if (deleteCount > 0) {
                for (int i = 0; i < deleteCount; i++) {
                    ServiceObjectYaziDetail yazi = detailCache.get(0);
                    SQLiteDatabase db = this.getWritableDatabase();
                    // Each evicted detail is deleted from the table by its ID before leaving the
                    // list, so the table and the cache lose the same entries.
                    db.delete(TABLE_YAZI_DETAIL, "ID = " + yazi.getID(), null);

                    detailCache.remove(0);
                }
            }
        }
    }

    /**
     * Public constructor that forwards a custom name, cursor factory, version and error handler to
     * SQLiteOpenHelper; like the others it stores the context and loads all caches at once, which
     * opens the database during construction.
     */
    public BramevioDatabaseHelper(@Nullable Context ctx, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version, @Nullable DatabaseErrorHandler errorHandler) {
        super(ctx, name, factory, version, errorHandler);

        this.context = ctx;

        this.loadCaches();
    }

    /**
     * Same as the constructor above without an error handler; the database is opened and the
     * caches are loaded before it returns.
     */
    public BramevioDatabaseHelper(@Nullable Context ctx, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(ctx, name, factory, version);

        this.context = ctx;

        this.loadCaches();
    }

    /**
     * Used only by getInstance, with the fixed database name and version; loading the caches here
     * opens the database and may run onCreate or onUpgrade on the thread that first calls
     * getInstance.
     */
    private BramevioDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        this.context = context;

        this.loadCaches();
    }

    /**
     * Builds the full current schema for a new install in one pass. onUpgrade is not called for a
     * new database, so these statements alone must match the layout the rest of the class reads
     * and writes.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Create yazilar table
        db.execSQL(
                "create table " + TABLE_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, isYazarFav INTEGER, cid text, category text)");

        // Create User History table
        db.execSQL("create table " + TABLE_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");

        // Create User History Saved table
        db.execSQL("create table " + TABLE_USER_HISTORY_SAVED + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");

        // Create User History Activity table
        db.execSQL("create table " + TABLE_USER_HISTORY_ACTIVITY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER, comment INTEGER, emoji INTEGER)");

        // Create Gazeteler table
        db.execSQL("create table " + TABLE_GAZETELER + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, gazete text, blog INTEGER, favicon text, lang text, langLong text, sum INTEGER, isPinned INTEGER DEFAULT 0)");

        // Create Gazeteler Favs table
        db.execSQL("create table " + TABLE_GAZETELER_FAV + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, gazete text, lang text)");

        // Create Languages table
        db.execSQL("create table " + TABLE_LANGUAGES + " (indexAuto INTEGER PRIMARY KEY, ID text, country_code text, country_name text, lang_code text, lang_name text)");

        // Create Yazar table
        db.execSQL("create table " + TABLE_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0, cid text, category text)");

        // Create Yazar Fav table
        db.execSQL("create table " + TABLE_YAZARLAR_FAV + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, gazete text, lang text)");

        // Create Yazi Detail table
        db.execSQL("create table " + TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");

        // Create News table
        db.execSQL("create table " + TABLE_NEWS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)");

        // Create News Favs table
        db.execSQL("create table " + TABLE_NEWS_FAVS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)");

        // Create News Sources table
        db.execSQL("create table " + TABLE_NEWS_SOURCES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, lng TEXT)");

        // Create Categories table
        db.execSQL("create table " + TABLE_CATEGORIES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT, name TEXT, safeurl TEXT, type INTEGER, lang TEXT, UNIQUE(ID, type, lang))");
    }

    /**
     * Applies upgrade steps cumulatively: each block runs when the stored version is below its
     * number, so a version 1 database passes through all five blocks in order, while a version 4
     * database runs only the blocks for 5 and 6. Later blocks drop and recreate tables that
     * earlier ones built, so the final layout comes from the last block touching each table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Version 1 databases lose their yazar favourites, yazar, yazi and history rows here; the
        // tables are recreated with the layouts of that step, which later blocks replace.
        if (oldVersion < 2) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZARLAR_FAV);
            // Create Yazar Fav table
            db.execSQL("create table " + TABLE_YAZARLAR_FAV + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, gazete text, lang text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZARLAR);
            // Create Yazar table
            db.execSQL("create table " + TABLE_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR);
            // Create Yazilar table
            db.execSQL("create table " + TABLE_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, readstate text, isYazarFav INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_HISTORY);
            // Create User History table
            db.execSQL("create table " + TABLE_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readstate text, readtime text, isYazarFav INTEGER)");
        }

        // Version 2 databases get a lang column on the news table after its rows are removed, gain
        // the languages table, and lose their gazete rows so the next store refills them.
        if (oldVersion < 3) {
            db.execSQL("DELETE FROM " + TABLE_NEWS);
            db.execSQL("ALTER TABLE " + TABLE_NEWS + " ADD COLUMN lang text");

            db.execSQL("create table " + TABLE_LANGUAGES + " (indexAuto INTEGER PRIMARY KEY, ID text, country_code text, country_name text, lang_code text, lang_name text)");

            // Clear Gazeteler table
            db.execSQL("DELETE FROM " + TABLE_GAZETELER);
        }

        // Up to version 3 the history, saved and activity tables are dropped and recreated, so the
        // user's lists are lost on this step; the news, detail, yazi and yazar tables are rebuilt
        // with the current columns and the gazete rows are cleared.
        if (oldVersion < 4) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_HISTORY);
            // Create User History table
            db.execSQL("create table " + TABLE_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_HISTORY_SAVED);
            // Create User History Saved table
            db.execSQL("create table " + TABLE_USER_HISTORY_SAVED + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_HISTORY_ACTIVITY);
            // Create User Activity table
            db.execSQL("create table " + TABLE_USER_HISTORY_ACTIVITY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER, comment INTEGER, emoji INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_FAVS);
            db.execSQL("create table " + TABLE_NEWS_FAVS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
            db.execSQL("create table " + TABLE_NEWS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZI_DETAIL);
            db.execSQL("create table " + TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");

            // The news sources and categories tables are created here without a prior drop, since
            // they first appear at this step; the categories uniqueness on ID alone is replaced by
            // the version 6 block.
            db.execSQL("create table " + TABLE_NEWS_SOURCES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, lng TEXT)");

            db.execSQL("create table " + TABLE_CATEGORIES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, safeurl TEXT, type INTEGER, lang TEXT)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR);
            // Create Yazilar table
            db.execSQL("create table " + TABLE_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, isYazarFav INTEGER, cid text, category text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZI_DETAIL);
            db.execSQL("create table " + TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZARLAR);
            // Create Yazar table
            db.execSQL("create table " + TABLE_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0, cid text, category text)");

            // Clear Gazeteler table
            db.execSQL("DELETE FROM " + TABLE_GAZETELER);
        }

        // Up to version 4 the same rebuild is repeated for every table except the gazete table and
        // the two favourites tables, so favourites survive this step while history, saved and
        // activity rows do not.
        if (oldVersion < 5) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LANGUAGES);
            // Create Languages table
            db.execSQL("create table " + TABLE_LANGUAGES + " (indexAuto INTEGER PRIMARY KEY, ID text, country_code text, country_name text, lang_code text, lang_name text)");


            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_HISTORY);
            // Create User History table
            db.execSQL("create table " + TABLE_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_HISTORY_SAVED);
            // Create User History Saved table
            db.execSQL("create table " + TABLE_USER_HISTORY_SAVED + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_HISTORY_ACTIVITY);
            // Create User Activity table
            db.execSQL("create table " + TABLE_USER_HISTORY_ACTIVITY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER, comment INTEGER, emoji INTEGER)");


            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_FAVS);
            db.execSQL("create table " + TABLE_NEWS_FAVS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
            db.execSQL("create table " + TABLE_NEWS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZI_DETAIL);
            db.execSQL("create table " + TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_SOURCES);
            db.execSQL("create table " + TABLE_NEWS_SOURCES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, lng TEXT)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
            db.execSQL("create table " + TABLE_CATEGORIES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, safeurl TEXT, type INTEGER, lang TEXT)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZILAR);
            // Create Yazilar table
            db.execSQL("create table " + TABLE_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, isYazarFav INTEGER, cid text, category text)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZI_DETAIL);
            db.execSQL("create table " + TABLE_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_YAZARLAR);
            // Create Yazar table
            db.execSQL("create table " + TABLE_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0, cid text, category text)");

            // Clear Gazeteler table
            db.execSQL("DELETE FROM " + TABLE_GAZETELER);
        }

        // Categories are keyed on ID, type and language together.
        if (oldVersion < 6) {
            // Dropping the table discards stored categories; they return on the next getList or
            // getNewsSources store, which writes the category lists held in AppConstants.AppState.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
            db.execSQL("create table " + TABLE_CATEGORIES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT, name TEXT, safeurl TEXT, type INTEGER, lang TEXT, UNIQUE(ID, type, lang))");
        }
    }

    /**
     * Looks up one gazete by ID. The loop reassigns obj for every matching row, so if the table
     * holds several rows with that ID the last one read is returned; with no match the result is
     * null.
     */
    public ServiceObjectGazete getGazete(String ID) {

        String selectQuery = "SELECT * FROM " + TABLE_GAZETELER + " WHERE ID = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        // The ID is bound as text, but SQLite applies the column's INTEGER affinity to the
        // comparison, so "12" matches a stored 12.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ID)});

        ServiceObjectGazete obj = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    ServiceObjectGazete y = new ServiceObjectGazete();
                    y.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                    y.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                    y.setBlog(cursor.getInt(cursor.getColumnIndex("blog")));
                    y.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                    y.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                    y.setLangLong(cursor.getString(cursor.getColumnIndex("langLong")));
                    y.setSum(cursor.getInt(cursor.getColumnIndex("sum")));
                    // isPinned is written as 0 or 1 by the store path, and any nonzero value reads
                    // as pinned.
                    y.setPinned(cursor.getInt(cursor.getColumnIndex("isPinned")) != 0);

                    obj = y;
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return obj;
    }

    /**
     * Looks up one yazar by ID the same way as getGazete: the last matching row wins, null when
     * none matches, and the bound text ID is compared numerically against the INTEGER column.
     */
    public ServiceObjectYazar getYazar(String ID) {

        String selectQuery = "SELECT * FROM " + TABLE_YAZARLAR + " WHERE ID = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ID)});

        ServiceObjectYazar obj = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    ServiceObjectYazar y = new ServiceObjectYazar();
                    y.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                    y.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                    y.setGid(cursor.getInt(cursor.getColumnIndex("gid")));
                    y.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                    y.setHit(cursor.getInt(cursor.getColumnIndex("hit")));
                    y.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                    // isFav is copied from favoriteYazarIds when the row is stored and rewritten
                    // by the favourite toggles, so it reflects the latest of those writes.
                    y.setIsFav(cursor.getInt(cursor.getColumnIndex("isFav")) != 0);
                    y.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                    y.setCategory(cursor.getString(cursor.getColumnIndex("category")));

                    obj = y;
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return obj;
    }

    /**
     * Returns the live set itself, not a copy; callers see later changes, and anything they add or
     * remove alters what isYazarFavorite reports without touching the table.
     */
    public HashSet<Integer> getFavoriteYazarIds() {
        return favoriteYazarIds;
    }

    /**
     * Builds a comma-terminated list of every yazar favourite ID straight from the table, in every
     * language. Rows with IDs 4, 9 and 12 give "4,9,12,"; an empty table gives the four-letter
     * string "null", not a Java null. Repeated rows repeat their ID.
     */
    public String getFavoriteYazarIdsAsString() {

        String selectQuery = "SELECT * FROM " + TABLE_YAZARLAR_FAV;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        String returnValue = "";
        try {
            if (cursor.moveToFirst()) {
                do {
                    Integer yazarId = cursor.getInt(cursor.getColumnIndex("ID"));
                    returnValue = returnValue + yazarId + ",";
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return returnValue.equalsIgnoreCase("") ? "null" : returnValue;
    }

    /**
     * Answers 1 or 0 rather than a boolean because the result is written straight into INTEGER
     * flag columns. It consults only the in-memory set.
     */
    public int isYazarFavorite(int iYazarID) {
        if (this.favoriteYazarIds == null) {
            return 0;
        } else {
            return this.favoriteYazarIds.contains(iYazarID) ? 1 : 0;
        }
    }

    /**
     * Constant-time check against the in-memory history IDs; it ignores the table and the
     * language.
     */
    public boolean isInHistory(ServiceObjectYazi yazi) {
        return historyYazilar.containsKey(yazi.getID());
    }

    /**
     * Returns the engine built by the most recent initTtsEngine call.
     */
    public TtsEngine getTtsEngine() {
        return ttsEngine;
    }

    /**
     * Upserts one yazi into the history table on the connection it is given, so the store path can
     * run it inside its own transaction. It copies the yazi's own readtime, counts rows with the
     * same ID, updates them if any exist or inserts otherwise, and then records the object in
     * historyYazilar. A null yazi is ignored.
     */
    private void addToHistory(ServiceObjectYazi obj, SQLiteDatabase db) {

        if (obj == null) {
            return;
        }

        ContentValues cVee = new ContentValues();
        cVee.put("yazar", obj.getYazar());
        cVee.put("yazarID", obj.getYid());
        cVee.put("gazete", obj.getGazete());
        cVee.put("ID", obj.getID());
        cVee.put("gazeteID", obj.getGid());
        cVee.put("title", obj.getTitle());
        cVee.put("description", obj.getDscr());
        cVee.put("tarih", obj.getTarih());
        cVee.put("total", obj.getTotal());
        cVee.put("floor", obj.getFloor());
        cVee.put("lang", obj.getLang());

        try {
            ObjectMapper objMapper = new ObjectMapper();

            // The teaser object is kept as a JSON string. If serialisation fails the teaser key is
            // simply absent: an insert leaves the column null and an update keeps the old value.
            String json = objMapper.writeValueAsString(obj.getTeaser());
            cVee.put("teaser", json);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        cVee.put("favicon", obj.getFavicon());
        cVee.put("readtime", obj.getReadtime());
        // The flag comes from favoriteYazarIds at write time, so it is only as current as that
        // set.
        cVee.put("isYazarFav", this.isYazarFavorite(obj.getYid()));

        // A count above zero selects update, so repeated calls for one yazi keep a single row, and
        // every row already carrying the ID is updated.
        SQLiteStatement numRows = db.compileStatement("SELECT COUNT(ID) FROM " + TABLE_USER_HISTORY + " WHERE ID = " + obj.getID());
        long count = numRows.simpleQueryForLong();
        numRows.close();

        if (count > 0) {
            db.update(TABLE_USER_HISTORY, cVee, "ID = " + obj.getID(), null);
        } else {
            db.insert(TABLE_USER_HISTORY, null, cVee);
        }

        // The map entry is written after the table, keyed by the same ID the row now holds.
        historyYazilar.put(obj.getID(), obj);
    }

    /**
     * Adds the yazi to history only when no row with its ID exists yet, stamping the current time
     * as readtime first. A yazi already in history keeps its original row and read time, and the
     * passed object is left unmodified.
     */
    public void addToHistoryIfAbsent(ServiceObjectYazi yazi) {
        SQLiteDatabase db = this.getWritableDatabase();

        SQLiteStatement numRows = db.compileStatement("SELECT COUNT(ID) FROM " + TABLE_USER_HISTORY + " WHERE ID = " + yazi.getID());
        long count = numRows.simpleQueryForLong();
        numRows.close();

        if (count <= 0) {
            yazi.setReadtime(AppUtils.getCurrentDateTime());
            this.addToHistory(yazi, db);
        }
    }

    /**
     * Deletes the history row by ID with a bound argument and drops the same key from the map.
     */
    public void removeFromHistory(ServiceObjectYazi y) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_USER_HISTORY, "ID = ?", new String[]{String.valueOf(y.getID())});
        historyYazilar.remove(y.getID());
    }

    /**
     * Returns the live topic map. setTopicMap and a successful loadTopicMap replace the field, so
     * a reference taken before either keeps pointing at the old map.
     */
    public HashMap<String, TopicData> getTopicMap() {
        return this.topicMap;
    }

    /**
     * Saves on a newly obtained writable database, outside any transaction.
     */
    public void addToSaved(ServiceObjectYazi obj) {
        addToSaved(obj, getWritableDatabase());
    }

    /**
     * Same upsert as addToHistory against the saved table, except that readtime is always the
     * current time rather than the yazi's own, so saving again moves the item to the top of the
     * saved list, which loads in readtime order.
     */
    private void addToSaved(ServiceObjectYazi obj, SQLiteDatabase db) {

        if (obj == null) {
            return;
        }

        ContentValues cVee = new ContentValues();
        cVee.put("yazar", obj.getYazar());
        cVee.put("yazarID", obj.getYid());
        cVee.put("gazete", obj.getGazete());
        cVee.put("ID", obj.getID());
        cVee.put("gazeteID", obj.getGid());
        cVee.put("title", obj.getTitle());
        cVee.put("description", obj.getDscr());
        cVee.put("tarih", obj.getTarih());
        cVee.put("total", obj.getTotal());
        cVee.put("floor", obj.getFloor());
        cVee.put("lang", obj.getLang());

        try {
            ObjectMapper objMapper = new ObjectMapper();

            String json = objMapper.writeValueAsString(obj.getTeaser());
            cVee.put("teaser", json);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        cVee.put("favicon", obj.getFavicon());
        cVee.put("readtime", AppUtils.getCurrentDateTime());
        cVee.put("isYazarFav", this.isYazarFavorite(obj.getYid()));

        SQLiteStatement numRows = db.compileStatement("SELECT COUNT(ID) FROM " + TABLE_USER_HISTORY_SAVED + " WHERE ID = " + obj.getID());
        long count = numRows.simpleQueryForLong();
        numRows.close();

        if (count > 0) {
            db.update(TABLE_USER_HISTORY_SAVED, cVee, "ID = " + obj.getID(), null);
        } else {
            db.insert(TABLE_USER_HISTORY_SAVED, null, cVee);
        }

        savedYazilar.put(obj.getID(), obj);
    }

    /**
     * Upserts into the activity table on a newly obtained writable database.
     */
    public void addToActivity(ServiceObjectYazi obj) {
        addToActivity(obj, getWritableDatabase());
    }

    /**
     * Same upsert shape as addToHistory against the activity table, adding comment and emoji
     * counts. The yazi must be a ServiceObjectUserActivity: the cast below throws
     * ClassCastException for a plain ServiceObjectYazi. Unlike history and saved, no in-memory map
     * is updated.
     */
    private void addToActivity(ServiceObjectYazi obj, SQLiteDatabase db) {

        if (obj == null) {
            return;
        }

        ContentValues cVee = new ContentValues();
        cVee.put("yazar", obj.getYazar());
        cVee.put("yazarID", obj.getYid());
        cVee.put("gazete", obj.getGazete());
        cVee.put("ID", obj.getID());
        cVee.put("gazeteID", obj.getGid());
        cVee.put("title", obj.getTitle());
        cVee.put("description", obj.getDscr());
        cVee.put("tarih", obj.getTarih());
        cVee.put("total", obj.getTotal());
        cVee.put("floor", obj.getFloor());
        cVee.put("lang", obj.getLang());

        try {
            ObjectMapper objMapper = new ObjectMapper();

            String json = objMapper.writeValueAsString(obj.getTeaser());
            cVee.put("teaser", json);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        cVee.put("favicon", obj.getFavicon());
        cVee.put("readtime", obj.getReadtime());
        cVee.put("isYazarFav", this.isYazarFavorite(obj.getYid()));

        // Activity rows also carry the comment and emoji counts
        ServiceObjectUserActivity activity = (ServiceObjectUserActivity) obj;
        cVee.put("comment", activity.getComment());
        cVee.put("emoji", activity.getEmoji());

        SQLiteStatement numRows = db.compileStatement("SELECT COUNT(ID) FROM " + TABLE_USER_HISTORY_ACTIVITY + " WHERE ID = " + obj.getID());
        long count = numRows.simpleQueryForLong();
        numRows.close();

        if (count > 0) {
            db.update(TABLE_USER_HISTORY_ACTIVITY, cVee, "ID = " + obj.getID(), null);
        } else {
            db.insert(TABLE_USER_HISTORY_ACTIVITY, null, cVee);
        }
    }

    /**
     * Deletes the saved row by the numeric ID written into the statement and removes the key from
     * savedYazilar.
     */
    public void removeFromSaved(ServiceObjectYazi y) {

        String selectQuery = "DELETE FROM " + TABLE_USER_HISTORY_SAVED + " WHERE ID = " + y.getID();

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(selectQuery);

        savedYazilar.remove(y.getID());
    }

    /**
     * Deletes each listed yazi from the saved table inside one transaction, so the deletes commit
     * together, and drops each key from the map as it goes. An empty list commits an empty
     * transaction.
     */
    public void removeAllFromSaved(ArrayList<ServiceObjectYazi> yazilar) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        for (ServiceObjectYazi obj : yazilar) {

            db.delete(TABLE_USER_HISTORY_SAVED, "ID = ?", new String[]{String.valueOf(obj.getID())});
            savedYazilar.remove(obj.getID());
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * History counterpart of removeAllFromSaved: one transaction for all deletes, with the history
     * map updated per item.
     */
    public void removeFromHistoryList(ArrayList<ServiceObjectYazi> yazilar) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        for (ServiceObjectYazi obj : yazilar) {

            db.delete(TABLE_USER_HISTORY, "ID = ?", new String[]{String.valueOf(obj.getID())});
            historyYazilar.remove(obj.getID());
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Looks up one language by its text ID with an exact match; the last matching row wins and
     * null is returned when none matches.
     */
    public ServiceObjectLanguage getLanguage(String ID) {

        String selectQuery = "SELECT * FROM " + TABLE_LANGUAGES + " WHERE ID = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ID)});

        ServiceObjectLanguage obj = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    ServiceObjectLanguage y = new ServiceObjectLanguage();
                    y.setID(cursor.getString(cursor.getColumnIndex("ID")));
                    y.setLang_code(cursor.getString(cursor.getColumnIndex("lang_code")));
                    y.setLang_name(cursor.getString(cursor.getColumnIndex("lang_name")));
                    y.setCountry_code(cursor.getString(cursor.getColumnIndex("country_code")));
                    y.setCountry_name(cursor.getString(cursor.getColumnIndex("country_name")));

                    obj = y;
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return obj;
    }

    /**
     * Looks up one news source by ID within the language from AppUtils.getCurrentLanguageName. Any
     * error while reading is dropped without a trace, and the result is whatever was read before
     * it, or null.
     */
    public ServiceObjectNewsSources getNewsSource(String ID) {

        String selectQuery = "SELECT * FROM " + TABLE_NEWS_SOURCES + " WHERE " +
                "ID = ? AND lng = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ID), String.valueOf(AppUtils.getCurrentLanguageName())});

        ServiceObjectNewsSources obj = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    ServiceObjectNewsSources y = new ServiceObjectNewsSources();
                    y.setId(cursor.getString(cursor.getColumnIndex("ID")));
                    y.setName(cursor.getString(cursor.getColumnIndex("name")));
                    y.setLng(cursor.getString(cursor.getColumnIndex("lng")));

                    obj = y;
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return obj;
    }

    /**
     * Looks up a category by ID in the current language, with no type condition. If the ID is
     * stored as both type 0 and type 1, the row the cursor returns last is the one returned.
     */
    public ServiceObjectCategory getCategory(String ID) {

        String selectQuery = "SELECT * FROM " + TABLE_CATEGORIES + " WHERE " +
                "ID = ? AND lang = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ID), String.valueOf(AppUtils.getCurrentLanguageName())});

        ServiceObjectCategory obj = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    ServiceObjectCategory y = new ServiceObjectCategory();
                    y.setID(cursor.getString(cursor.getColumnIndex("ID")));
                    y.setName(cursor.getString(cursor.getColumnIndex("name")));
                    y.setSafeurl(cursor.getString(cursor.getColumnIndex("safeurl")));

                    obj = y;
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return obj;
    }

    /**
     * Reports whether the gazete table has any row with a non-null ID. A failing count, for
     * example on a missing table, is swallowed and reported as false.
     */
    public boolean hasGazeteRows() {
        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteStatement numRows = db.compileStatement("SELECT COUNT(ID) FROM " + TABLE_GAZETELER);

        boolean hasGazete = false;
        try {
            long count = numRows.simpleQueryForLong();
            if (count > 0)
                hasGazete = true;
        } catch (Exception e) {

        }
        numRows.close();

        return hasGazete;
    }

    /**
     * Same check for the news sources table, counting rows with a non-null ID; errors read as
     * false.
     */
    public boolean hasNewsSourceRows() {
        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteStatement numRows = db.compileStatement("SELECT COUNT(ID) FROM " + TABLE_NEWS_SOURCES);

        boolean hasNewsSource = false;
        try {
            long count = numRows.simpleQueryForLong();
            if (count > 0)
                hasNewsSource = true;
        } catch (Exception e) {

        }
        numRows.close();

        return hasNewsSource;
    }

    //region Database Operations

    public void storeListAsync(String filter, List<T> list, String lang, ResultCallback callback) {
        // Stores a service list into the table chosen by filter. A null list short-circuits: the
        // callback runs at once on the caller's thread with null and nothing is written.
        if (list == null) {
            callback.onListStored(list);
            return;
        }

        // Each call starts its own thread, so the method returns before anything is stored;
        // ordering between calls comes only from LOCK, and waiting threads acquire it in no set
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    SQLiteDatabase db = getWritableDatabase();
                    // A null lang falls back to the app's current language name; if that lookup
                    // throws, language stays null.
                    String language = lang;
                    if (language == null) {
                        try {
                            language = AppUtils.getCurrentLanguageName();
                        } catch (Exception e) {
                        }
                    }

                    // Rereading the favourite IDs from the table before writing yazar rows makes
                    // their isFav column match the favourites table as it is now, not as it was at
                    // startup.
                    if (filter.equalsIgnoreCase("getYazarList")) {
                        favoriteYazarIds.clear();

                        Cursor cursor = db.query(false, TABLE_YAZARLAR_FAV, new String[]{"ID",}, null, null, null, null, null, null);
                        while (cursor.moveToNext()) {
                            Integer yazarId = cursor.getInt(cursor.getColumnIndex("ID"));
                            favoriteYazarIds.add(yazarId);
                        }
                        cursor.close();
                    }

                    // The pinned gazete IDs are reread likewise before gazete rows are written, so
                    // isPinned matches the gazete favourites table.
                    if (filter.equalsIgnoreCase("getList")) {
                        favoriteGazeteIds.clear();

                        Cursor cursor = db.query(false, TABLE_GAZETELER_FAV, new String[]{"ID",}, null, null, null, null, null, null);
                        while (cursor.moveToNext()) {
                            Integer gazeteId = cursor.getInt(cursor.getColumnIndex("ID"));
                            favoriteGazeteIds.add(gazeteId);
                        }
                        cursor.close();
                    }

                    //Is there any categories array?
                    int categoryType = -1;
                    // Category rows travel in AppConstants.AppState.categories (type 0) and
                    // AppConstants.AppState.newsCategoriesFromService (type 1), not in the
                    // list argument. Type 0 marks categories that arrive with getList and type 1
                    // marks those that arrive with getNewsSources. Any other filter leaves the
                    // categories table untouched.
                    if (filter.equalsIgnoreCase("getList")) {
                        categoryType = 0;
                    } else if (filter.equalsIgnoreCase("getNewsSources")) {
                        categoryType = 1;
                    }

                    //If there is categories write to db
                    if (categoryType != -1) {
                        // Categories get their own transaction, separate from the list below, so a
                        // failure here does not stop the list from being stored.
                        db.beginTransaction();
                        try {
                            // All existing categories of this type and language are removed first,
                            // so categories no longer sent disappear.
                            db.delete(TABLE_CATEGORIES, "type = " + categoryType + " AND lang = ?", new String[]{String.valueOf(language)});

                            List<ServiceObjectCategory> categories = categoryType == 1 ? AppConstants.AppState.newsCategoriesFromService : AppConstants.AppState.categories;
                            if (categories != null) {
                                for (ServiceObjectCategory obj : categories) {
                                    ContentValues cVee = new ContentValues();
                                    cVee.put("ID", obj.getID());
                                    cVee.put("name", obj.getName());
                                    cVee.put("safeurl", obj.getSafeurl());
                                    cVee.put("type", categoryType);
                                    cVee.put("lang", language);

                                    // After the clear above, this per-ID delete finds no row for
                                    // an ID's first appearance, so the insert runs.
                                    int deleteCount = db.delete(TABLE_CATEGORIES, "ID = ? AND type = " + categoryType + " AND lang = ?", new String[]{String.valueOf(obj.getID()), String.valueOf(language)});
                                    if (deleteCount == 0) {
                                        db.insert(TABLE_CATEGORIES, null, cVee);
                                    }
                                }
                                // The success mark is set only when a category list exists. With a
                                // null list the transaction ends unmarked and rolls back, so the
                                // clear above is undone and the old categories stay.
                                db.setTransactionSuccessful();
                            }
                        } catch (Exception ex) {
                        }

                        // Any exception inside the block also leaves the transaction unmarked, so
                        // endTransaction rolls back every category change from this call.
                        db.endTransaction();
                    }

                    // All list rows are written in one transaction, so a store either commits as a
                    // whole or, on an SQLException, leaves the tables as they were.
                    db.beginTransaction();

                    try {
                        // and insert them one by one
                        for (T item : list) {
                            // These three filters share one row layout in the yazi table; the
                            // filter name is not stored, so it only matters for which query reads
                            // the rows back.
                            if (filter.equalsIgnoreCase("getThemAll") || filter.equalsIgnoreCase("getDailyYazi")
                                    || filter.equalsIgnoreCase("getLast5Yazi")) {
                                ServiceObjectYazi yazi = (ServiceObjectYazi) item;
                                ContentValues cVee = new ContentValues();
                                cVee.put("yazar", yazi.getYazar());
                                cVee.put("yazarID", yazi.getYid());
                                cVee.put("gazete", yazi.getGazete());
                                cVee.put("ID", yazi.getID());
                                cVee.put("gazeteID", yazi.getGid());
                                cVee.put("title", yazi.getTitle());
                                cVee.put("description", yazi.getDscr());
                                cVee.put("tarih", yazi.getTarih());
                                cVee.put("total", yazi.getTotal());
                                cVee.put("floor", yazi.getFloor());
                                cVee.put("lang", yazi.getLang());

                                try {
                                    ObjectMapper objMapper = new ObjectMapper();

                                    String json = objMapper.writeValueAsString(yazi.getTeaser());
                                    cVee.put("teaser", json);

                                    // The ad object is kept as JSON next to the teaser; since both
                                    // sit in one try block, a teaser serialisation error skips the
                                    // ad too.
                                    json = objMapper.writeValueAsString(yazi.getAd());
                                    cVee.put("ad", json);
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }

                                cVee.put("favicon", yazi.getFavicon());
                                // For this filter favoriteYazarIds is not refreshed in this call.
                                // The flag reflects whatever the set held from startup, the last
                                // getYazarList store or load, or the last favorite toggle.
                                cVee.put("isYazarFav", isYazarFavorite(yazi.getYid()));

                                cVee.put("cid", yazi.getCid());
                                cVee.put("category", yazi.getCategory());

                                // Delete then insert by ID replaces an existing yazi with the new
                                // copy and gives it a new indexAuto, which is the column the
                                // getThemAll cleanup compares.
                                db.delete(TABLE_YAZILAR, "ID = " + yazi.getID(), null);
                                db.insert(TABLE_YAZILAR, null, cVee);

                            } else if (filter.equalsIgnoreCase("getUserHistory")) {
                                ServiceObjectYazi yazi = (ServiceObjectYazi) item;

                                // History, saved and activity items go through the same upsert
                                // helpers used elsewhere, on this transaction's connection, so
                                // they commit with the rest of the list.
                                addToHistory(yazi, db);

                            } else if (filter.equalsIgnoreCase("getUserSaved")) {
                                ServiceObjectYazi yazi = (ServiceObjectYazi) item;

                                addToSaved(yazi, db);

                            } else if (filter.equalsIgnoreCase("getUserActivity")) {
                                ServiceObjectYazi yazi = (ServiceObjectYazi) item;

                                addToActivity(yazi, db);

                            } else if (filter.equalsIgnoreCase("getList")) {
                                // Gazete rows are replaced whole by ID; isPinned is taken from the
                                // pinned set reread at the start of this store.
                                ServiceObjectGazete obj = (ServiceObjectGazete) item;

                                ContentValues cVee = new ContentValues();
                                cVee.put("ID", obj.getID());
                                cVee.put("gazete", obj.getGazete());
                                cVee.put("blog", obj.getBlog());
                                cVee.put("favicon", obj.getFavicon());
                                cVee.put("lang", obj.getLang());
                                cVee.put("langLong", obj.getLangLong());
                                cVee.put("sum", obj.getSum());
                                cVee.put("isPinned", isPinnedGazete(obj.getID()));

                                db.delete(TABLE_GAZETELER, "ID = " + obj.getID(), null);
                                db.insert(TABLE_GAZETELER, null, cVee);

                            } else if (filter.equalsIgnoreCase("getLanguages")) {
                                ServiceObjectLanguage obj = (ServiceObjectLanguage) item;

                                ContentValues cVee = new ContentValues();
                                cVee.put("ID", obj.getID());
                                cVee.put("lang_code", obj.getLang_code());
                                cVee.put("lang_name", obj.getLang_name());
                                cVee.put("country_code", obj.getCountry_code());
                                cVee.put("country_name", obj.getCountry_name());

                                // The language delete ignores case, so IDs "AB" and "ab" replace
                                // each other; the new row keeps the case it arrived with.
                                db.delete(TABLE_LANGUAGES, "ID = ? COLLATE NOCASE", new String[]{String.valueOf(obj.getID())});
                                db.insert(TABLE_LANGUAGES, null, cVee);

                            } else if (filter.equalsIgnoreCase("getYazarList")) {
                                ServiceObjectYazar obj = (ServiceObjectYazar) item;

                                ContentValues cVee = new ContentValues();
                                cVee.put("ID", obj.getID());
                                cVee.put("yazar", obj.getYazar());
                                cVee.put("hit", obj.getHit());
                                cVee.put("gid", obj.getGid());
                                cVee.put("gazete", obj.getGazete());
                                cVee.put("lang", obj.getLang());
                                // isFav comes from the favourite set reread at the start of this
                                // store, so stored yazar rows agree with the favourites table.
                                cVee.put("isFav", isYazarFavorite(obj.getID()));
                                cVee.put("cid", obj.getCid());
                                cVee.put("category", obj.getCategory());

                                db.delete(TABLE_YAZARLAR, "ID = " + obj.getID(), null);
                                db.insert(TABLE_YAZARLAR, null, cVee);

                            } else if (filter.equalsIgnoreCase("getGazeteYaziSayilari")) {
                                // Only the sum column of gazete rows that already exist changes;
                                // an ID not in the table updates nothing and no row is added.
                                ServiceObjectGazete obj = (ServiceObjectGazete) item;

                                ContentValues cVee = new ContentValues();
                                cVee.put("sum", obj.getSum());
                                db.update(TABLE_GAZETELER, cVee, "ID = " + obj.getID(), null);


                            } else if (filter.equalsIgnoreCase("getYazi")) {
                                // Detail rows are replaced whole by ID, then the in-memory cache
                                // is extended.
                                ServiceObjectYaziDetail y = (ServiceObjectYaziDetail) item;
                                ContentValues cVee = new ContentValues();
                                cVee.put("yazar", y.getYazar());
                                cVee.put("yazarID", y.getYazarID());
                                cVee.put("gazete", y.getGazete());
                                cVee.put("ID", y.getID());
                                cVee.put("gazeteID", y.getGazeteID());
                                cVee.put("content", y.getContent());
                                cVee.put("tarih", y.getTarih());
                                cVee.put("title", y.getTitle());
                                cVee.put("url", y.getUrl());
                                cVee.put("hit", y.getHit());
                                cVee.put("hit_social_facebook", y.getHit_social_facebook());
                                cVee.put("hit_social_twitter", y.getHit_social_twitter());
                                cVee.put("bramevio_url", y.getBramevio_url());
                                cVee.put("vip", y.getVip());
                                cVee.put("lang", y.getLang());
                                cVee.put("lang_audio", y.getLang_audio());
                                cVee.put("lang_country", y.getLang_country());
                                cVee.put("favicon", y.getFavicon());
                                cVee.put("ort", y.getOrt());
                                cVee.put("comment", y.getComment());
                                cVee.put("emoji", y.getEmoji());

                                db.delete(TABLE_YAZI_DETAIL, "ID = " + y.getID(), null);
                                db.insert(TABLE_YAZI_DETAIL, null, cVee);

                                //store this yazi's detail into memory cache
                                if (AppConstants.AppState.visibleCount > 0) {

                                    // A linear scan by ID decides whether the detail is new to the
                                    // cache; a detail already cached keeps its place in line and
                                    // is not moved to the newest end.
                                    boolean found = false;
                                    for (ServiceObjectYaziDetail cached : detailCache) {
                                        if (cached.getID() == y.getID()) {
                                            found = true;
                                            break;
                                        }
                                    }

                                    if (!found) {
                                        detailCache.add(y);

                                        // At most one entry is evicted per new detail. With
                                        // visibleCount 2 and cached IDs 10 and 11, storing 12
                                        // appends it, the size becomes 3, and 10 is deleted from
                                        // both the table and the cache.
                                        if (detailCache.size() > AppConstants.AppState.visibleCount) {
                                            db.delete(TABLE_YAZI_DETAIL, "ID = " + detailCache.get(0).getID(), null);
                                            detailCache.remove(0);
                                        }
                                    }
                                }

                            } else if (filter.equalsIgnoreCase("getNews")) {
                                // News rows are stored with the language resolved for this call,
                                // not a language from the item, and the news loads filter on that
                                // same value.
                                ServiceObjectNews obj = (ServiceObjectNews) item;

                                ContentValues cVee = new ContentValues();
                                cVee.put("ID", obj.getID());
                                cVee.put("sid", obj.getSid());
                                cVee.put("cid", obj.getCid());
                                cVee.put("source", obj.getSource());
                                cVee.put("date", obj.getDate());
                                cVee.put("url", obj.getUrl());
                                cVee.put("title", obj.getTitle());
                                cVee.put("dscr", obj.getDscr());
                                cVee.put("content", obj.getContent());
                                cVee.put("img", obj.getImg());
                                cVee.put("timestamp", obj.getTimestamp());
                                cVee.put("lang", language);
                                cVee.put("lang_audio", obj.getLang_audio());

                                db.delete(TABLE_NEWS, "ID = ?", new String[]{String.valueOf(obj.getID())});
                                db.insert(TABLE_NEWS, null, cVee);

                            } else if (filter.equalsIgnoreCase("getNewsFavs")) {
                                // News favourites use the same row layout and language rule as
                                // news, in their own table.
                                ServiceObjectNews obj = (ServiceObjectNews) item;

                                ContentValues cVee = new ContentValues();
                                cVee.put("ID", obj.getID());
                                cVee.put("sid", obj.getSid());
                                cVee.put("cid", obj.getCid());
                                cVee.put("source", obj.getSource());
                                cVee.put("date", obj.getDate());
                                cVee.put("url", obj.getUrl());
                                cVee.put("title", obj.getTitle());
                                cVee.put("dscr", obj.getDscr());
                                cVee.put("content", obj.getContent());
                                cVee.put("img", obj.getImg());
                                cVee.put("timestamp", obj.getTimestamp());
                                cVee.put("lang", language);
                                cVee.put("lang_audio", obj.getLang_audio());

                                db.delete(TABLE_NEWS_FAVS, "ID = ?", new String[]{String.valueOf(obj.getID())});
                                db.insert(TABLE_NEWS_FAVS, null, cVee);
                            } else if (filter.equalsIgnoreCase("getNewsSources")) {
                                // News sources keep the lng value sent with each source, and the
                                // getNewsSources load filters on that column.
                                ServiceObjectNewsSources obj = (ServiceObjectNewsSources) item;

                                ContentValues cVee = new ContentValues();
                                cVee.put("ID", obj.getId());
                                cVee.put("name", obj.getName());
                                cVee.put("lng", obj.getLng());

                                db.delete(TABLE_NEWS_SOURCES, "ID = ?", new String[]{String.valueOf(obj.getId())});
                                db.insert(TABLE_NEWS_SOURCES, null, cVee);
                            }
                        }

                        // Because the mark comes before the callback, an exception thrown by the
                        // callback still leaves the rows committed by the finally block.
                        db.setTransactionSuccessful();

                        // The callback runs while the transaction is still open and LOCK is still
                        // held; the commit happens in the finally block after it returns, so reads
                        // started from the callback on other threads are not guaranteed to see
                        // these rows yet.
                        callback.onListStored(list);

                    } catch (SQLException ex) {
                        // An SQLException thrown while writing is logged; the transaction, not yet
                        // marked, rolls back in the finally block and no callback is made.
                        Log.d("Database.java", ex.toString());
                    } finally {
                        db.endTransaction();
                    }
                }
            }
        }).start();
    }

    /**
     * Loads yazar favourites for one language, matched without regard to case, with only each
     * yazar's ID filled in. An error while reading ends the loop early, but the callback still
     * receives the list built so far.
     */
    public void loadYazarFavsAsync(String lang, ListCallback callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String selectQuery = "SELECT * FROM " + TABLE_YAZARLAR_FAV + " WHERE lang = ? COLLATE NOCASE";

                SQLiteDatabase db = getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(lang)});

                ArrayList<ServiceObjectYazar> list = new ArrayList<>();

                try {
                    if (cursor.moveToFirst()) {
                        do {
                            ServiceObjectYazar y = new ServiceObjectYazar();
                            y.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                            list.add(y);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }

                callback.onListLoaded(list);
            }
        }).start();
    }

    public void loadYazarFavsWithNewPostsAsync(String lang, ListCallback callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The join yields one row per yazi by a favourite yazar in that language whose
                // date is not today, so a yazar with three such yazi appears three times. SQLite
                // evaluates date('now') in UTC, and a tarih that date() cannot parse gives NULL
                // and drops out of the != test.
                String selectQuery = "SELECT * FROM " + TABLE_YAZARLAR_FAV + ", " + TABLE_YAZILAR +
                        " WHERE " + TABLE_YAZILAR + ".yazarID = " + TABLE_YAZARLAR_FAV + ".ID AND " +
                        "date(tarih) != date('now') AND " +
                        TABLE_YAZARLAR_FAV + ".lang = ? COLLATE NOCASE";

                SQLiteDatabase db = getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(lang)});

                ArrayList<ServiceObjectYazar> list = new ArrayList<>();

                try {
                    if (cursor.moveToFirst()) {
                        do {
                            ServiceObjectYazar y = new ServiceObjectYazar();
                            // The yazar ID is read from the yazi row's yazarID, which equals the
                            // favourite's ID by the join condition.
                            y.setID(cursor.getInt(cursor.getColumnIndex("yazarID")));
                            list.add(y);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }

                callback.onListLoaded(list);
            }
        }).start();
    }

    /**
     * Reads cached rows for a filter and hands them to the callback on a new thread. params may
     * supply "yazar", "gazete", "cat", "yaziID", "minTimestamp", "maxTimestamp" and, for news,
     * "sid", each cast to the type its branch expects. Loads do not take LOCK, so one can run
     * while a store is writing.
     */
    public void loadListAsync(String filter, String lang, Map<String, Object> params, ListCallback callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = getReadableDatabase();

                String language = lang;
                if (language == null) {
                    try {
                        language = AppUtils.getCurrentLanguageName();
                    } catch (Exception e) {
                    }
                }

                String selectQuery;

                ServiceObjectYazar yazarObj = null;
                ServiceObjectGazete gazeteObj = null;
                ServiceObjectCategory categoryObj = null;
                String yaziID = null, minTS = null, maxTS = null;

                //Retrieve needed objects from params map passed
                if (params != null) {
                    yazarObj = (ServiceObjectYazar) params.get("yazar");
                    gazeteObj = (ServiceObjectGazete) params.get("gazete");
                    categoryObj = (ServiceObjectCategory) params.get("cat");
                    yaziID = (String) params.get("yaziID");
                    minTS = (String) params.get("minTimestamp");
                    maxTS = (String) params.get("maxTimestamp");
                }

                // Favourite IDs are reloaded on the yazar list load as on the store, keeping
                // isYazarFavorite in step with the table.
                if (filter.equalsIgnoreCase("getYazarList")) {
                    favoriteYazarIds.clear();

                    Cursor cursor = db.query(false, TABLE_YAZARLAR_FAV, new String[]{"ID",}, null, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        Integer yazarId = cursor.getInt(cursor.getColumnIndex("ID"));
                        favoriteYazarIds.add(yazarId);
                    }
                    cursor.close();
                }

                // Pinned gazete IDs are reloaded the same way for the gazete list.
                if (filter.equalsIgnoreCase("getList")) {
                    favoriteGazeteIds.clear();

                    Cursor cursor = db.query(false, TABLE_GAZETELER_FAV, new String[]{"ID",}, null, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        Integer gazeteId = cursor.getInt(cursor.getColumnIndex("ID"));
                        favoriteGazeteIds.add(gazeteId);
                    }
                    cursor.close();
                }

                if (filter.equalsIgnoreCase("getThemAll")) {

                    Cursor cursor;
                    // Newest date first, then highest total within a date; date(tarih) drops the
                    // time, so yazi of one day are ranked by total.
                    String ordering = " ORDER BY date(tarih) DESC, total DESC";
                    String limit = " LIMIT 0, 500";

                    // The first parameter present decides the query: yazar beats gazete, which
                    // beats category. A yazar query has no age limit and returns up to 500 rows;
                    // gazete and category queries keep the last 15 days and return at most 70;
                    // with none, the last 2 days in the current language, up to 500.
                    if (yazarObj != null)
                        cursor = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR + " WHERE yazarID = " + yazarObj.getID() + ordering + limit, null);
                    else if (gazeteObj != null) {
                        cursor = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR + " WHERE gazeteID = " + gazeteObj.getID() + " " +
                                "AND date(tarih) > date('now','-15 day')" + ordering + " LIMIT 0, 70", null);
                    } else if (categoryObj != null) {
                        cursor = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR + " WHERE cid = ? " +
                                "AND date(tarih) > date('now','-15 day')" + ordering + " LIMIT 0, 70", new String[]{String.valueOf(categoryObj.getID())});
                    } else
                        cursor = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR + " WHERE date(tarih) > date('now','-2 day') AND " +
                                "lang = ? COLLATE NOCASE" + ordering + limit, new String[]{String.valueOf(language)});

                    ArrayList<ServiceObjectYazi> list = new ArrayList<>();

                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ServiceObjectYazi y = new ServiceObjectYazi();
                                y.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                y.setYid(cursor.getInt(cursor.getColumnIndex("yazarID")));
                                y.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                y.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                y.setGid(cursor.getInt(cursor.getColumnIndex("gazeteID")));
                                y.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                y.setDscr(cursor.getString(cursor.getColumnIndex("description")));
                                y.setTarih(cursor.getString(cursor.getColumnIndex("tarih")));
                                y.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
                                y.setFloor(cursor.getInt(cursor.getColumnIndex("floor")));
                                y.setLang(cursor.getString(cursor.getColumnIndex("lang")));

                                ObjectMapper objectMapper = new ObjectMapper();
                                // The teaser and ad columns hold JSON written at store time and
                                // are turned back into objects; a row that fails to parse ends the
                                // loop, and the rows read before it are still delivered.
                                y.setTeaser(objectMapper.readValue(cursor.getString(cursor.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                y.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                y.setYazarFav(cursor.getInt(cursor.getColumnIndex("isYazarFav")) != 0);

                                y.setAd(objectMapper.readValue(cursor.getString(cursor.getColumnIndex("ad")), AdObject.Ad.class));

                                y.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                                y.setCategory(cursor.getString(cursor.getColumnIndex("category")));

                                list.add(y);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    callback.onListLoaded(list);

                } else if (filter.equalsIgnoreCase("getUserHistory")) {

                    // History is listed most recently read first and capped at 200 rows for the
                    // language, matched without regard to case.
                    String ordering = " ORDER BY datetime(readtime) DESC";
                    String limit = " LIMIT 0, 200";
                    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_USER_HISTORY + " WHERE lang = ? COLLATE NOCASE" + ordering + limit, new String[]{String.valueOf(language)});

                    ArrayList<ServiceObjectYazi> list = new ArrayList<>();

                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ServiceObjectYazi y = new ServiceObjectYazi();
                                y.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                y.setYid(cursor.getInt(cursor.getColumnIndex("yazarID")));
                                y.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                y.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                y.setGid(cursor.getInt(cursor.getColumnIndex("gazeteID")));
                                y.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                y.setDscr(cursor.getString(cursor.getColumnIndex("description")));
                                y.setTarih(cursor.getString(cursor.getColumnIndex("tarih")));
                                y.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
                                y.setFloor(cursor.getInt(cursor.getColumnIndex("floor")));
                                y.setLang(cursor.getString(cursor.getColumnIndex("lang")));

                                ObjectMapper objectMapper = new ObjectMapper();
                                y.setTeaser(objectMapper.readValue(cursor.getString(cursor.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                y.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                y.setReadtime(cursor.getString(cursor.getColumnIndex("readtime")));
                                y.setYazarFav(cursor.getInt(cursor.getColumnIndex("isYazarFav")) != 0);

                                list.add(y);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    callback.onListLoaded(list);

                } else if (filter.equalsIgnoreCase("getUserSaved")) {

                    // Saved items order by the readtime addToSaved stamped, so the most recently
                    // saved come first; 200 at most.
                    String ordering = " ORDER BY datetime(readtime) DESC";
                    String limit = " LIMIT 0, 200";
                    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_USER_HISTORY_SAVED + " WHERE lang = ? COLLATE NOCASE" + ordering + limit, new String[]{String.valueOf(language)});

                    ArrayList<ServiceObjectYazi> list = new ArrayList<>();

                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ServiceObjectYazi y = new ServiceObjectYazi();
                                y.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                y.setYid(cursor.getInt(cursor.getColumnIndex("yazarID")));
                                y.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                y.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                y.setGid(cursor.getInt(cursor.getColumnIndex("gazeteID")));
                                y.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                y.setDscr(cursor.getString(cursor.getColumnIndex("description")));
                                y.setTarih(cursor.getString(cursor.getColumnIndex("tarih")));
                                y.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
                                y.setFloor(cursor.getInt(cursor.getColumnIndex("floor")));
                                y.setLang(cursor.getString(cursor.getColumnIndex("lang")));

                                ObjectMapper objectMapper = new ObjectMapper();
                                y.setTeaser(objectMapper.readValue(cursor.getString(cursor.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                y.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                y.setReadtime(cursor.getString(cursor.getColumnIndex("readtime")));
                                y.setYazarFav(cursor.getInt(cursor.getColumnIndex("isYazarFav")) != 0);

                                list.add(y);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    callback.onListLoaded(list);

                } else if (filter.equalsIgnoreCase("getUserActivity")) {

                    String ordering = " ORDER BY datetime(readtime) DESC";
                    String limit = " LIMIT 0, 200";
                    // Activity rows are read into ServiceObjectUserActivity objects so the comment
                    // and emoji counts come back too; same order and cap as history.
                    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_USER_HISTORY_ACTIVITY + " WHERE lang = ? COLLATE NOCASE" + ordering + limit, new String[]{String.valueOf(language)});

                    ArrayList<ServiceObjectYazi> list = new ArrayList<>();

                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ServiceObjectUserActivity y = new ServiceObjectUserActivity();
                                y.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                y.setYid(cursor.getInt(cursor.getColumnIndex("yazarID")));
                                y.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                y.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                y.setGid(cursor.getInt(cursor.getColumnIndex("gazeteID")));
                                y.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                y.setDscr(cursor.getString(cursor.getColumnIndex("description")));
                                y.setTarih(cursor.getString(cursor.getColumnIndex("tarih")));
                                y.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
                                y.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
                                y.setFloor(cursor.getInt(cursor.getColumnIndex("floor")));
                                y.setLang(cursor.getString(cursor.getColumnIndex("lang")));

                                ObjectMapper objectMapper = new ObjectMapper();
                                y.setTeaser(objectMapper.readValue(cursor.getString(cursor.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                y.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                y.setReadtime(cursor.getString(cursor.getColumnIndex("readtime")));
                                y.setYazarFav(cursor.getInt(cursor.getColumnIndex("isYazarFav")) != 0);
                                y.setComment(cursor.getInt(cursor.getColumnIndex("comment")));
                                y.setEmoji(cursor.getInt(cursor.getColumnIndex("emoji")));

                                list.add(y);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    callback.onListLoaded(list);

                } else if (filter.equalsIgnoreCase("getDailyYazi") || filter.equalsIgnoreCase("getLast5Yazi")) {

                    // Posts of favourite yazarlar in the current language
                    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_YAZILAR + " WHERE isYazarFav = 1 AND lang = ? COLLATE NOCASE ORDER BY date(tarih) DESC, floor DESC", new String[]{String.valueOf(language)});

                    ArrayList<ServiceObjectYazi> list = new ArrayList<>();

                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ServiceObjectYazi y = new ServiceObjectYazi();
                                y.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                y.setYid(cursor.getInt(cursor.getColumnIndex("yazarID")));
                                y.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                y.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                y.setGid(cursor.getInt(cursor.getColumnIndex("gazeteID")));
                                y.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                y.setDscr(cursor.getString(cursor.getColumnIndex("description")));
                                y.setTarih(cursor.getString(cursor.getColumnIndex("tarih")));
                                y.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
                                y.setFloor(cursor.getInt(cursor.getColumnIndex("floor")));
                                y.setLang(cursor.getString(cursor.getColumnIndex("lang")));

                                ObjectMapper objectMapper = new ObjectMapper();
                                y.setTeaser(objectMapper.readValue(cursor.getString(cursor.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                y.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                y.setYazarFav(cursor.getInt(cursor.getColumnIndex("isYazarFav")) != 0);

                                y.setAd(objectMapper.readValue(cursor.getString(cursor.getColumnIndex("ad")), AdObject.Ad.class));

                                y.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                                y.setCategory(cursor.getString(cursor.getColumnIndex("category")));

                                list.add(y);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    callback.onListLoaded(list);

                } else if (filter.equalsIgnoreCase("getList")) {

                    Cursor cursor;
                    // With no language known every gazete is returned; otherwise only those whose
                    // lang matches ignoring case.
                    if (language == null) {
                        cursor = db.rawQuery("SELECT * FROM " + TABLE_GAZETELER, null);
                    } else {
                        cursor = db.rawQuery("SELECT * FROM " + TABLE_GAZETELER + " WHERE lang = ? COLLATE NOCASE", new String[]{language});
                    }

                    ArrayList<ServiceObjectGazete> list = new ArrayList<>();

                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ServiceObjectGazete y = new ServiceObjectGazete();
                                y.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                y.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                y.setBlog(cursor.getInt(cursor.getColumnIndex("blog")));
                                y.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                y.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                y.setLangLong(cursor.getString(cursor.getColumnIndex("langLong")));
                                y.setSum(cursor.getInt(cursor.getColumnIndex("sum")));
                                y.setPinned(cursor.getInt(cursor.getColumnIndex("isPinned")) != 0);

                                list.add(y);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    // The general categories of the language are reloaded into shared state
                    // alongside the gazete list, replacing AppConstants.AppState.categories with a
                    // new list even when no rows match.
                    cursor = db.rawQuery("SELECT * FROM " + TABLE_CATEGORIES + " WHERE type = 0 AND lang = ?", new String[]{String.valueOf(language)});

                    AppConstants.AppState.categories = new ArrayList<>();

                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ServiceObjectCategory y = new ServiceObjectCategory();
                                y.setID(cursor.getString(cursor.getColumnIndex("ID")));
                                y.setName(cursor.getString(cursor.getColumnIndex("name")));
                                y.setSafeurl(cursor.getString(cursor.getColumnIndex("safeurl")));

                                AppConstants.AppState.categories.add(y);

                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    callback.onListLoaded(list);

                } else if (filter.equalsIgnoreCase("getLanguages")) {
                    // Every stored language is returned, without a language filter.
                    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_LANGUAGES, null);

                    ArrayList<ServiceObjectLanguage> list = new ArrayList<>();

                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ServiceObjectLanguage y = new ServiceObjectLanguage();
                                y.setID(cursor.getString(cursor.getColumnIndex("ID")));
                                y.setLang_code(cursor.getString(cursor.getColumnIndex("lang_code")));
                                y.setLang_name(cursor.getString(cursor.getColumnIndex("lang_name")));
                                y.setCountry_code(cursor.getString(cursor.getColumnIndex("country_code")));
                                y.setCountry_name(cursor.getString(cursor.getColumnIndex("country_name")));

                                list.add(y);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    callback.onListLoaded(list);

                } else if (filter.equalsIgnoreCase("getYazarList")) {

                    Cursor cursor;
                    // A gazete parameter selects its yazar by gid regardless of language;
                    // otherwise every yazar in the current language is returned.
                    if (gazeteObj != null) {
                        cursor = db.rawQuery("SELECT * FROM " + TABLE_YAZARLAR + " WHERE gid = " + gazeteObj.getID(), null);
                    } else {
                        cursor = db.rawQuery("SELECT * FROM " + TABLE_YAZARLAR + " WHERE lang = ? COLLATE NOCASE", new String[]{String.valueOf(language)});
                    }

                    ArrayList<ServiceObjectYazar> list = new ArrayList<>();

                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ServiceObjectYazar y = new ServiceObjectYazar();
                                y.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                y.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                y.setGid(cursor.getInt(cursor.getColumnIndex("gid")));
                                y.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                y.setHit(cursor.getInt(cursor.getColumnIndex("hit")));
                                y.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                y.setIsFav(cursor.getInt(cursor.getColumnIndex("isFav")) != 0);
                                y.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                                y.setCategory(cursor.getString(cursor.getColumnIndex("category")));

                                list.add(y);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                    callback.onListLoaded(list);

                } else if (filter.equalsIgnoreCase("getYazi")) {
                    // The detail is looked up by the yaziID parameter; since stores replace by ID
                    // the list normally holds one detail, or none when it is not cached.
                    selectQuery = "SELECT * FROM " + TABLE_YAZI_DETAIL + " WHERE ID = ?";
                    Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(yaziID)});

                    ArrayList<ServiceObjectYaziDetail> list = new ArrayList<>();

                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ServiceObjectYaziDetail y = new ServiceObjectYaziDetail();
                                y.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                y.setYazarID(cursor.getInt(cursor.getColumnIndex("yazarID")));
                                y.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                y.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                y.setGazeteID(cursor.getInt(cursor.getColumnIndex("gazeteID")));
                                y.setContent(cursor.getString(cursor.getColumnIndex("content")));
                                y.setTarih(cursor.getString(cursor.getColumnIndex("tarih")));
                                y.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                y.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                                y.setHit(cursor.getInt(cursor.getColumnIndex("hit")));
                                y.setHit_social_facebook(cursor.getInt(cursor.getColumnIndex("hit_social_facebook")));
                                y.setHit_social_twitter(cursor.getInt(cursor.getColumnIndex("hit_social_twitter")));
                                y.setBramevio_url(cursor.getString(cursor.getColumnIndex("bramevio_url")));
                                y.setVip(cursor.getInt(cursor.getColumnIndex("vip")));
                                y.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                y.setLang_audio(cursor.getString(cursor.getColumnIndex("lang_audio")));
                                y.setLang_country(cursor.getString(cursor.getColumnIndex("lang_country")));
                                y.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                y.setOrt(cursor.getInt(cursor.getColumnIndex("ort")));
                                y.setComment(cursor.getInt(cursor.getColumnIndex("comment")));
                                y.setEmoji(cursor.getInt(cursor.getColumnIndex("emoji")));
                                list.add(y);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    callback.onListLoaded(list);

                } else if (filter.equalsIgnoreCase("getNews")) {

                    // "sid" holds a comma-separated list of source IDs, used only when no category
                    // object is given.
                    String category = null;
                    if (params != null) {
                        category = (String) params.get("sid");
                    }

                    String orderBy = " ORDER BY timestamp DESC";

                    Cursor cursor;
                    // A category object takes precedence over the sid list; with neither, rows of
                    // every source in the language are returned. None of the news queries sets a
                    // row limit, so a page's size is decided only by its timestamp bound.
                    if (categoryObj != null) {
                        String whereClause;

                        // With minTimestamp given, the page holds rows at or after it, with no
                        // upper bound. With only maxTimestamp given, the page holds rows strictly
                        // older than it. With neither given, every row of the language and
                        // category is returned.
                        if (minTS != null) {
                            // COLLATE NOCASE binds to the last comparison in the clause, here the
                            // cid test.
                            whereClause = "(timestamp >= ? ) AND lang = ? AND cid = ? COLLATE NOCASE";
                            cursor = db.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE " + whereClause + orderBy, new String[]{minTS, String.valueOf(language), String.valueOf(categoryObj.getID())});
                        } else if (maxTS != null) {
                            whereClause = "timestamp < ? AND lang = ? AND cid = ? COLLATE NOCASE";
                            cursor = db.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE " + whereClause + orderBy, new String[]{maxTS, String.valueOf(language), String.valueOf(categoryObj.getID())});
                        } else {
                            whereClause = "lang = ? AND cid = ? COLLATE NOCASE";
                            cursor = db.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE " + whereClause + orderBy, new String[]{String.valueOf(language), String.valueOf(categoryObj.getID())});
                        }
                    } else {
                        if (category != null) {
                            // For "3,8" the parts are "3" and "8" and the loop builds " sid = ? OR
                            // sid = ?", one placeholder per part, so the IDs are bound as
                            // arguments rather than pasted into the SQL.
                            String[] parts = category.split(",");

                            String orQuery = "";
                            boolean first = true;
                            for (String part : parts) {
                                if (!first) {
                                    orQuery += " OR";
                                } else
                                    first = false;

                                orQuery += " sid = ?";
                            }

                            String whereClause;

                            if (minTS != null) {
                                whereClause = "(timestamp >= ? ) AND lang = ? AND (%s) COLLATE NOCASE";
                                // The OR list fills the %s slot and concatArgs appends the parts
                                // after the fixed arguments, so minTimestamp "1000" with sid "3,8"
                                // binds "1000", the language, "3" and "8" in placeholder order.
                                cursor = db.rawQuery(String.format("SELECT * FROM " + TABLE_NEWS + " WHERE " + whereClause + orderBy, orQuery), concatArgs(new String[]{minTS, String.valueOf(language)}, parts));
                            } else if (maxTS != null) {
                                whereClause = "timestamp < ? AND lang = ? AND (%s) COLLATE NOCASE";
                                cursor = db.rawQuery(String.format("SELECT * FROM " + TABLE_NEWS + " WHERE " + whereClause + orderBy, orQuery), concatArgs(new String[]{maxTS, String.valueOf(language)}, parts));
                            } else {
                                whereClause = "lang = ? AND (%s) COLLATE NOCASE";
                                cursor = db.rawQuery(String.format("SELECT * FROM " + TABLE_NEWS + " WHERE " + whereClause + orderBy, orQuery), concatArgs(new String[]{String.valueOf(language)}, parts));
                            }
                        } else {
                            String whereClause;

                            if (minTS != null) {
                                whereClause = "(timestamp >= ? ) AND lang = ? COLLATE NOCASE";
                                cursor = db.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE " + whereClause + orderBy, new String[]{minTS, String.valueOf(language)});
                            } else if (maxTS != null) {
                                whereClause = "timestamp < ? AND lang = ? COLLATE NOCASE";
                                cursor = db.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE " + whereClause + orderBy, new String[]{maxTS, String.valueOf(language)});
                            } else {
                                // Here the case-insensitive match applies to lang itself.
                                whereClause = "lang = ? COLLATE NOCASE";
                                cursor = db.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE " + whereClause + orderBy, new String[]{String.valueOf(language)});
                            }
                        }
                    }

                    // Rows are mapped back field by field; the language read is the one the store
                    // wrote for its call.
                    ArrayList<ServiceObjectNews> list = new ArrayList<>();

                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ServiceObjectNews y = new ServiceObjectNews();
                                y.setID(cursor.getString(cursor.getColumnIndex("ID")));
                                y.setSid(cursor.getInt(cursor.getColumnIndex("sid")));
                                y.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
                                y.setSource(cursor.getString(cursor.getColumnIndex("source")));
                                y.setDate(cursor.getString(cursor.getColumnIndex("date")));
                                y.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                                y.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                y.setDscr(cursor.getString(cursor.getColumnIndex("dscr")));
                                y.setContent(cursor.getString(cursor.getColumnIndex("content")));
                                y.setImg(cursor.getString(cursor.getColumnIndex("img")));
                                y.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                                y.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                y.setLang_audio(cursor.getString(cursor.getColumnIndex("lang_audio")));

                                list.add(y);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    callback.onListLoaded(list);

                } else if (filter.equalsIgnoreCase("getNewsFavs")) {

                    // Favourite news follow the same selection as news but from the favourites
                    // table, and without a category they use the same sid parsing.
                    String category = null;
                    if (params != null) {
                        category = (String) params.get("sid");
                    }

                    String orderBy = " ORDER BY timestamp DESC";

                    Cursor cursor;
                    if (categoryObj != null) {
                        String whereClause;

                        if (minTS != null) {
                            whereClause = "(timestamp >= ? ) AND lang = ? AND cid = ? COLLATE NOCASE";
                            cursor = db.rawQuery("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE " + whereClause + orderBy, new String[]{minTS, String.valueOf(language), String.valueOf(categoryObj.getID())});
                        } else if (maxTS != null) {
                            whereClause = "timestamp < ? AND lang = ? AND cid = ? COLLATE NOCASE";
                            // In the favourites table the older-than and unbounded queries are
                            // capped at 50 rows, while a minTimestamp query is not capped.
                            cursor = db.rawQuery("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE " + whereClause + orderBy + " LIMIT 0, 50", new String[]{maxTS, String.valueOf(language), String.valueOf(categoryObj.getID())});
                        } else {
                            whereClause = "lang = ? AND cid = ? COLLATE NOCASE";
                            cursor = db.rawQuery("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE " + whereClause + orderBy + " LIMIT 0, 50", new String[]{String.valueOf(language), String.valueOf(categoryObj.getID())});
                        }
                    } else {
                        if (category != null) {
                            String[] parts = category.split(",");

                            String orQuery = "";
                            boolean first = true;
                            for (String part : parts) {
                                if (!first) {
                                    orQuery += " OR";
                                } else
                                    first = false;

                                orQuery += " sid = ?";
                            }

                            String whereClause;

                            if (minTS != null) {
                                whereClause = "(timestamp >= ? ) AND lang = ? AND (%s) COLLATE NOCASE";
                                cursor = db.rawQuery(String.format("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE " + whereClause + orderBy, orQuery), concatArgs(new String[]{minTS, String.valueOf(language)}, parts));
                            } else if (maxTS != null) {
                                whereClause = "timestamp < ? AND lang = ? AND (%s) COLLATE NOCASE";
                                cursor = db.rawQuery(String.format("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE " + whereClause + orderBy + " LIMIT 0, 50", orQuery), concatArgs(new String[]{maxTS, String.valueOf(language)}, parts));
                            } else {
                                whereClause = "lang = ? AND (%s) COLLATE NOCASE";
                                cursor = db.rawQuery(String.format("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE " + whereClause + orderBy + " LIMIT 0, 50", orQuery), concatArgs(new String[]{String.valueOf(language)}, parts));
                            }
                        } else {
                            String whereClause;

                            if (minTS != null) {
                                whereClause = "(timestamp >= ? ) AND lang = ? COLLATE NOCASE";
                                cursor = db.rawQuery("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE " + whereClause + orderBy, new String[]{minTS, String.valueOf(language)});
                            } else if (maxTS != null) {
                                whereClause = "timestamp < ? AND lang = ? COLLATE NOCASE";
                                cursor = db.rawQuery("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE " + whereClause + orderBy + " LIMIT 0, 50", new String[]{maxTS, String.valueOf(language)});
                            } else {
                                whereClause = "lang = ? COLLATE NOCASE";
                                cursor = db.rawQuery("SELECT * FROM " + TABLE_NEWS_FAVS + " WHERE " + whereClause + orderBy + " LIMIT 0, 50", new String[]{String.valueOf(language)});
                            }
                        }
                    }

                    ArrayList<ServiceObjectNews> list = new ArrayList<>();

                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ServiceObjectNews y = new ServiceObjectNews();
                                y.setID(cursor.getString(cursor.getColumnIndex("ID")));
                                y.setSid(cursor.getInt(cursor.getColumnIndex("sid")));
                                y.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
                                y.setSource(cursor.getString(cursor.getColumnIndex("source")));
                                y.setDate(cursor.getString(cursor.getColumnIndex("date")));
                                y.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                                y.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                y.setDscr(cursor.getString(cursor.getColumnIndex("dscr")));
                                y.setContent(cursor.getString(cursor.getColumnIndex("content")));
                                y.setImg(cursor.getString(cursor.getColumnIndex("img")));
                                y.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                                y.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                y.setLang_audio(cursor.getString(cursor.getColumnIndex("lang_audio")));

                                list.add(y);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    callback.onListLoaded(list);

                } else if (filter.equalsIgnoreCase("getNewsSources")) {
                    // Sources match the language exactly, on the lng value stored with each
                    // source.
                    selectQuery = "SELECT * FROM " + TABLE_NEWS_SOURCES + " WHERE lng = ?";
                    Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(language)});

                    ArrayList<ServiceObjectNewsSources> list = new ArrayList<>();

                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ServiceObjectNewsSources y = new ServiceObjectNewsSources();
                                y.setId(cursor.getString(cursor.getColumnIndex("ID")));
                                y.setName(cursor.getString(cursor.getColumnIndex("name")));
                                y.setLng(cursor.getString(cursor.getColumnIndex("lng")));

                                list.add(y);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    callback.onListLoaded(list);

                } else {
                    // An unrecognised filter yields null in the callback rather than an empty
                    // list.
                    callback.onListLoaded(null);
                }
            }
        }).start();
    }

    /**
     * Empties the news favourites table for the "getNewsFavs" filter; for any other filter nothing
     * is deleted, and the callback runs either way on the new thread.
     */
    public void clearTableAsync(String filter, DoneCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = getWritableDatabase();

                if (filter.equalsIgnoreCase("getNewsFavs")) {
                    db.execSQL("DELETE FROM " + TABLE_NEWS_FAVS);
                }

                callback.onDone();
            }
        }).start();
    }

    /**
     * Trims the table behind the given filter and then checks the daily clear of the reference
     * tables, on a new thread; the callback runs after both. An unrecognised filter skips the trim
     * but still reaches the daily check.
     */
    public void cleanupOldRowsAsync(String filter, String language, Map<String, Object> params, DoneCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = getWritableDatabase();

                if (filter.equalsIgnoreCase("getThemAll")) {
                    // Rows are ranked newest date first, then newest indexAuto; the subquery picks
                    // the indexAuto of the row at offset 1000 and every row with a smaller
                    // indexAuto is deleted. With 1000 rows or fewer the subquery returns NULL, the
                    // comparison is never true and nothing is deleted.
                    db.execSQL("DELETE FROM " + TABLE_YAZILAR + " WHERE " + TABLE_YAZILAR + ".indexAuto < " +
                            "(SELECT " + TABLE_YAZILAR + ".indexAuto FROM " + TABLE_YAZILAR +
                            " ORDER BY date(tarih) DESC, " + TABLE_YAZILAR + ".indexAuto DESC LIMIT 1000, 1)");

                } else if (filter.equalsIgnoreCase("getUserSaved")) {
                    // The saved list is trimmed the same way at offset 500, ranked by the date of
                    // readtime.
                    db.execSQL("DELETE FROM " + TABLE_USER_HISTORY_SAVED + " WHERE " + TABLE_USER_HISTORY_SAVED + ".indexAuto < " +
                            "(SELECT " + TABLE_USER_HISTORY_SAVED + ".indexAuto FROM " + TABLE_USER_HISTORY_SAVED +
                            " ORDER BY date(readtime) DESC, " + TABLE_USER_HISTORY_SAVED + ".indexAuto DESC LIMIT 500, 1)");
                } else if (filter.equalsIgnoreCase("getUserActivity")) {
                    // Activity rows use the same 500-row offset and readtime ranking.
                    db.execSQL("DELETE FROM " + TABLE_USER_HISTORY_ACTIVITY + " WHERE " + TABLE_USER_HISTORY_ACTIVITY + ".indexAuto < " +
                            "(SELECT " + TABLE_USER_HISTORY_ACTIVITY + ".indexAuto FROM " + TABLE_USER_HISTORY_ACTIVITY +
                            " ORDER BY date(readtime) DESC, " + TABLE_USER_HISTORY_ACTIVITY + ".indexAuto DESC LIMIT 500, 1)");
                } else if (filter.equalsIgnoreCase("getNews")) {
                    // params must not be null for this filter. With neither timestamp set, every
                    // cached news row is deleted.
                    if (params.get("minTimestamp") == null && params.get("maxTimestamp") == null) {
                        db.execSQL("DELETE FROM " + TABLE_NEWS);
                    } else {
                        // Otherwise only indexAuto order counts: with indexAuto 1 to 600, the row
                        // at offset 500 in descending order has indexAuto 100, so rows 1 to 99 go
                        // and 501 remain.
                        db.execSQL("DELETE FROM " + TABLE_NEWS + " WHERE " + TABLE_NEWS + ".indexAuto < " +
                                "(SELECT " + TABLE_NEWS + ".indexAuto FROM " + TABLE_NEWS + " " +
                                "ORDER BY " + TABLE_NEWS + ".indexAuto DESC LIMIT 500, 1)");
                    }
                } else if (filter.equalsIgnoreCase("getNewsFavs")) {
                    // Favourite news are trimmed by the same indexAuto rule.
                    db.execSQL("DELETE FROM " + TABLE_NEWS_FAVS + " WHERE " + TABLE_NEWS_FAVS + ".indexAuto < " +
                            "(SELECT " + TABLE_NEWS_FAVS + ".indexAuto FROM " + TABLE_NEWS_FAVS + " " +
                            "ORDER BY " + TABLE_NEWS_FAVS + ".indexAuto DESC LIMIT 500, 1)");
                }

                // The next clear date is kept as a day-precision preference string; parsing it
                // yields midnight at the start of that day.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    String defTime = sdf.format(new Date());
                    // With no preference stored, today's date is used, which parses to this
                    // morning's midnight; the current time is later, so the first check clears at
                    // once.
                    Date clearDate = sdf.parse(AppUtils.getStringPreference("DBClearTime", defTime));
                    Date now = new Date();

                    // The clear runs once the current moment passes the stored midnight. After a
                    // clear the stored date becomes tomorrow, so later calls today do not clear
                    // again, while the first call after the next midnight does.
                    if (now.after(clearDate)) {
                        db.execSQL("DELETE FROM " + TABLE_NEWS_SOURCES);
                        db.execSQL("DELETE FROM " + TABLE_GAZETELER);
                        db.execSQL("DELETE FROM " + TABLE_YAZARLAR);
                        db.execSQL("DELETE FROM " + TABLE_YAZI_DETAIL);
                        // The in-memory detail cache is emptied together with its table so the two
                        // stay in step.
                        detailCache.clear();
                        db.execSQL("DELETE FROM " + TABLE_LANGUAGES);
                        db.execSQL("DELETE FROM " + TABLE_CATEGORIES);

                        GregorianCalendar calendar = new GregorianCalendar();
                        calendar.add(Calendar.DATE, 1);

                        // TTS progress is cleared and the empty map is written to disk, so the
                        // reset survives a restart.
                        ttsMap.clear();
                        saveTtsMap(context);

                        // The date is committed only after the deletes, so an exception part-way
                        // keeps the old date and the clear is tried again on the next call.
                        AppUtils.putStringPreferenceCommit("DBClearTime", sdf.format(calendar.getTime()));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // The callback runs even if the daily check threw, since the exception is caught
                // and printed first.
                callback.onDone();
            }
        }).start();
    }

    //endregion

    public void toggleYazarFavorite(ServiceObjectYazar y) {

        // Flips the yazar's flag and writes the new state everywhere it is kept: the favourites
        // table, favoriteYazarIds, isFav in the yazar table and isYazarFav in the yazi and history
        // tables.
        y.setIsFav(!y.getIsFav());

        SQLiteDatabase db = getWritableDatabase();
        if (y.getIsFav()) {

            ContentValues cVee = new ContentValues();
            cVee.put("ID", y.getID());
            cVee.put("yazar", y.getYazar());
            cVee.put("gazete", y.getGazete());
            cVee.put("lang", y.getLang());
            // The insert does not check for an existing row, so adding a favourite already stored
            // adds another row with the same ID; the set keeps the ID once and the delete by ID
            // removes every copy.
            db.insert(TABLE_YAZARLAR_FAV, null, cVee);

            this.favoriteYazarIds.add(y.getID());

        } else {
            db.delete(TABLE_YAZARLAR_FAV, "ID = " + y.getID(), null);

            this.favoriteYazarIds.remove(y.getID());
        }

        ContentValues cVee = new ContentValues();
        cVee.put("isFav", (y.getIsFav() ? 1 : 0));

        ContentValues yaziValues = new ContentValues();
        yaziValues.put("isYazarFav", (y.getIsFav() ? 1 : 0));

        // The saved and activity tables are not updated, so their isYazarFav keeps the value from
        // when each row was written.
        db.update(TABLE_YAZARLAR, cVee, "ID = " + y.getID(), null);
        db.update(TABLE_YAZILAR, yaziValues, "yazarID = " + y.getID(), null);
        db.update(TABLE_USER_HISTORY, yaziValues, "yazarID = " + y.getID(), null);
    }

    /**
     * Same writes as toggleYazarFavorite, but the flag is set to the given status instead of
     * flipped, and a null yazar is ignored. Calling it with the current status still repeats the
     * insert or delete.
     */
    public void setYazarFavorite(ServiceObjectYazar y, boolean status) {

        if (y == null) return;

        y.setIsFav(status);

        SQLiteDatabase db = getWritableDatabase();
        if (y.getIsFav()) {

            ContentValues cVee = new ContentValues();
            cVee.put("ID", y.getID());
            cVee.put("yazar", y.getYazar());
            cVee.put("gazete", y.getGazete());
            cVee.put("lang", y.getLang());
            db.insert(TABLE_YAZARLAR_FAV, null, cVee);

            this.favoriteYazarIds.add(y.getID());

        } else {
            db.delete(TABLE_YAZARLAR_FAV, "ID = " + y.getID(), null);

            this.favoriteYazarIds.remove(y.getID());
        }

        ContentValues cVee = new ContentValues();
        cVee.put("isFav", (y.getIsFav() ? 1 : 0));

        ContentValues yaziValues = new ContentValues();
        yaziValues.put("isYazarFav", (y.getIsFav() ? 1 : 0));

        db.update(TABLE_YAZARLAR, cVee, "ID = " + y.getID(), null);
        db.update(TABLE_YAZILAR, yaziValues, "yazarID = " + y.getID(), null);
        db.update(TABLE_USER_HISTORY, yaziValues, "yazarID = " + y.getID(), null);
    }

    /**
     * Returns the live pinned gazete set, not a copy.
     */
    public HashSet<Integer> getFavoriteGazeteIds() {
        return favoriteGazeteIds;
    }

    /**
     * Comma-terminated list of every pinned gazete ID from the table; IDs 2 and 7 give "2,7,", and
     * an empty table gives the string "null".
     */
    public String getFavoriteGazeteIdsAsString() {

        String selectQuery = "SELECT * FROM " + TABLE_GAZETELER_FAV;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        String returnValue = "";
        try {
            if (cursor.moveToFirst()) {
                do {
                    Integer gId = cursor.getInt(cursor.getColumnIndex("ID"));
                    returnValue = returnValue + gId + ",";
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return returnValue.equalsIgnoreCase("") ? "null" : returnValue;
    }

    /**
     * Answers 1 or 0 for the isPinned column, from the in-memory set only.
     */
    public int isPinnedGazete(int gazeteId) {
        if (favoriteGazeteIds == null) {
            return 0;
        } else {
            return favoriteGazeteIds.contains(gazeteId) ? 1 : 0;
        }
    }

    /**
     * Flips the pin on the gazete and updates the gazete favourites table, favoriteGazeteIds and
     * isPinned in the gazete table. Pinning an already stored gazete adds another favourite row
     * for the same ID; unpinning deletes all of them.
     */
    public void togglePinned(ServiceObjectGazete y) {

        y.setPinned(!y.isPinned());

        SQLiteDatabase db = getWritableDatabase();
        if (y.isPinned()) {

            ContentValues cVee = new ContentValues();
            cVee.put("ID", y.getID());
            cVee.put("gazete", y.getGazete());
            cVee.put("lang", y.getLang());
            db.insert(TABLE_GAZETELER_FAV, null, cVee);

            favoriteGazeteIds.add(y.getID());

        } else {
            db.delete(TABLE_GAZETELER_FAV, "ID = " + y.getID(), null);

            favoriteGazeteIds.remove(y.getID());
        }

        ContentValues cVee = new ContentValues();
        cVee.put("isPinned", (y.isPinned() ? 1 : 0));

        db.update(TABLE_GAZETELER, cVee, "ID = " + y.getID(), null);
    }

    /**
     * Same writes as togglePinned with an explicit status; there is no null check here, so y must
     * not be null.
     */
    public void setPinned(ServiceObjectGazete y, boolean status) {

        y.setPinned(status);

        SQLiteDatabase db = getWritableDatabase();
        if (y.isPinned()) {

            ContentValues cVee = new ContentValues();
            cVee.put("ID", y.getID());
            cVee.put("gazete", y.getGazete());
            cVee.put("lang", y.getLang());
            db.insert(TABLE_GAZETELER_FAV, null, cVee);

            favoriteGazeteIds.add(y.getID());

        } else {
            db.delete(TABLE_GAZETELER_FAV, "ID = " + y.getID(), null);

            favoriteGazeteIds.remove(y.getID());
        }

        ContentValues cVee = new ContentValues();
        cVee.put("isPinned", (y.isPinned() ? 1 : 0));

        db.update(TABLE_GAZETELER, cVee, "ID = " + y.getID(), null);
    }

    /**
     * Creates a new engine over the cache directory AppUtils reports, replacing any earlier one.
     */
    public void initTtsEngine() {

        this.ttsEngine = new TtsEngine(AppUtils.getCacheDirectory(context));
    }

    /**
     * Clears progress in memory only; the file keeps its contents until saveTtsMap runs.
     */
    public void clearTtsMap() {
        ttsMap.clear();
    }

    /**
     * Drops one URL's progress in memory only.
     */
    public void removeTtsEntry(String audioUrl) {
        ttsMap.remove(audioUrl);
    }

    /**
     * Serialises the whole TTS map to the ttsmap file, overwriting it. Any failure is swallowed
     * silently, leaving no log.
     */
    public void saveTtsMap(Context context) {

        try {
            File folder = null;
            // On API 24 and later the file sits in the app's data directory; earlier versions use
            // the private directory getDir("data") returns, and loadTtsMap uses the same rule, so
            // both find one file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                folder = context.getDataDir();
            else
                folder = context.getDir("data", Context.MODE_PRIVATE);

            File file = new File(folder, "ttsmap");

            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));

            oos.writeObject(this.ttsMap);
            oos.flush();
            oos.close();
        } catch (Exception e) {
        }
    }

    /**
     * Stores progress in memory; it reaches disk only on the next saveTtsMap.
     */
    public void putTtsValue(String url, Integer progress) {
        this.ttsMap.put(url, progress);
    }

    /**
     * Returns the stored progress only when AppUtils reports the remove-ads purchase; otherwise,
     * and for unknown URLs, the answer is 0.
     */
    public Integer getTtsValue(String url) {
        if (AppUtils.isRemoveAdsPurchased()) {
            if (ttsMap.containsKey(url)) {
                return ttsMap.get(url);
            }
        }

        return 0;
    }

    /**
     * Reads the ttsmap file from the place saveTtsMap writes and installs its map as the field;
     * when the file is missing or unreadable the field is left as it was.
     */
    public HashMap<Long, Integer> loadTtsMap(Context context) {
        try {
            File folder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                folder = context.getDataDir();
            else
                folder = context.getDir("data", Context.MODE_PRIVATE);

            File file = new File(folder, "ttsmap");

            ObjectInputStream iis = new ObjectInputStream(new FileInputStream(file));
            this.ttsMap = (HashMap<String, Integer>) iis.readObject();
            if (this.ttsMap == null)
                this.ttsMap = new HashMap<>();

            iis.close();
        } catch (Exception e) {
        }

        // The returned map is always a new empty one; the loaded data is reached through the
        // field, via getTtsValue.
        return new HashMap<Long, Integer>();
    }

    /**
     * Reads data/topicMap under this helper's own files directory, the path saveTopicMap writes,
     * and installs it as the field; a missing file, as on a first run, only logs.
     */
    public HashMap<String, TopicData> loadTopicMap(Context context) {
        try {
            File folder = new File(this.context.getFilesDir(), "data");
            File file = new File(folder, "topicMap");

            ObjectInputStream iis = new ObjectInputStream(new FileInputStream(file));
            this.topicMap = (HashMap<String, TopicData>) iis.readObject();
            if (this.topicMap == null) {
                this.topicMap = new HashMap<>();
            }
            iis.close();
        } catch (Exception e) {
            Log.d("Database", "Error load topic");
        }

        // The return value is always a new empty map; the loaded topics are reached through
        // getTopicMap.
        return new HashMap<String, TopicData>();
    }

    /**
     * Membership is by the topic string alone, so two TopicData objects with the same topic count
     * as one entry.
     */
    public Boolean hasTopic(TopicData obj) {
        if (this.topicMap.containsKey(obj.topic)) return true;
        else {
            return false;
        }
    }

    /**
     * Removes by topic in memory only; saveTopicMap persists the change.
     */
    public void removeTopic(TopicData obj) {
        this.topicMap.remove(obj.topic);
    }

    /**
     * Empties the map in memory; the file is untouched until saveTopicMap runs.
     */
    public void clearTopicMap() {
        if (this.topicMap != null)
            this.topicMap.clear();
    }

    /**
     * A topic already present is replaced by the new object.
     */
    public void putTopic(TopicData obj) {
        this.topicMap.put(obj.topic, obj);
    }

    /**
     * Copies into a new map every topic whose type equals the argument, keeping the keys; with
     * entries of types 1, 2 and 1, asking for 1 returns the two type 1 entries. Changes to the
     * result do not alter topicMap.
     */
    public HashMap<String, TopicData> getTopicsByType(int type) {
        HashMap<String, TopicData> filteredMap = new HashMap();

        for (Map.Entry<String, TopicData> entry : topicMap.entrySet()) {
            if (entry.getValue().type == type) {
                filteredMap.put(entry.getKey(), entry.getValue());
            }
        }

        return filteredMap;
    }

    /**
     * Installs the caller's map itself as the field, so later putTopic, removeTopic and
     * saveTopicMap act on that map.
     */
    public void setTopicMap(HashMap<String, TopicData> topicMap) {
        this.topicMap = topicMap;
    }

    /**
     * Joins two argument arrays, head first: head "1000", "lang" and tail "3", "8" give "1000",
     * "lang", "3", "8", matching the placeholder order of the sid queries.
     */
    private static String[] concatArgs(String[] head, String[] tail) {
        String[] args = new String[head.length + tail.length];
        System.arraycopy(head, 0, args, 0, head.length);
        System.arraycopy(tail, 0, args, head.length, tail.length);
        return args;
    }

}
