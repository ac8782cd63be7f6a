/*
 * Keeps the app's local SQLite store of yazi, gazete, yazar, language, news, news source and
 * category rows, along with in-memory maps and sets that mirror parts of it. getInstance shares
 * one helper. Its constructor runs init, which opens the database through onCreate or onUpgrade,
 * fills the saved, read and yazi detail caches from their tables, and reloads the tts and topic
 * maps from serialized files. Callers pass one of the GET_ method-name strings to load, save or
 * clear. Each of these picks a table and query from that name, runs on a new thread and reports
 * back through a listener on that thread. Smaller synchronous helpers toggle favourites, record
 * read and saved yazi, and trim the detail cache, updating the matching in-memory set or map along
 * with the rows they change.
 */
package bramevio.com.service.db;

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
import bramevio.com.utils.i0;
import bramevio.com.utils.tts.TtsEngine;

/**
 * T is the element type of the lists passed to and from load and save. Each row object is cast to
 * T unchecked, so the caller's T must match the class the chosen method name produces. For
 * example, getThemAll gives ServiceObjectYazi, getList gives ServiceObjectGazete and getNews gives
 * ServiceObjectNews; a mismatch surfaces only where the caller reads an element.
 */
public class Database<T> extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the old number on the next open. A
     * new version needs its own "oldVersion < N" block there plus the matching change in onCreate
     * and recreateTables.
     */
    private static final int DATABASE_VERSION = 5;
    /**
     * File name SQLiteOpenHelper opens in the app's database directory. Changing it points the
     * helper at a different file, which on first open goes through onCreate with empty tables.
     */
    private static final String DATABASE_NAME = "Bramevio";

    /**
     * Table names are joined straight into SQL text throughout the class, so each must stay a
     * plain identifier with no spaces or quotes.
     */
    private static final String TABLE_BRAMEVIO_YAZILAR = "BRAMEVIO_YAZILAR";
    private static final String TABLE_BRAMEVIO_YAZILAR_USER_HISTORY = "BRAMEVIO_YAZILAR_USER_HISTORY";
    private static final String TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED = "BRAMEVIO_YAZILAR_USER_HISTORY_SAVED";
    private static final String TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY = "BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY";
    private static final String TABLE_BRAMEVIO_GAZETELER = "BRAMEVIO_GAZETELER";
    private static final String TABLE_BRAMEVIO_GAZETELER_FAV = "BRAMEVIO_GAZETELER_FAV";
    private static final String TABLE_BRAMEVIO_LANGUAGES = "BRAMEVIO_LANGUAGES";
    private static final String TABLE_BRAMEVIO_YAZARLAR = "BRAMEVIO_YAZARLAR";
    private static final String TABLE_BRAMEVIO_YAZARLAR_FAV = "BRAMEVIO_YAZARLAR_FAV";
    private static final String TABLE_BRAMEVIO_YAZI_DETAIL = "BRAMEVIO_YAZI_DETAIL";
    private static final String TABLE_BRAMEVIO_NEWS = "BRAMEVIO_NEWS";
    private static final String TABLE_BRAMEVIO_NEWS_FAVS = "BRAMEVIO_NEWS_FAVS";
    private static final String TABLE_BRAMEVIO_NEWS_SOURCES = "BRAMEVIO_NEWS_SOURCES";
    private static final String TABLE_BRAMEVIO_CATEGORIES = "BRAMEVIO_CATEGORIES";

    /**
     * Keys that load, save and clear compare with equalsIgnoreCase, so any letter case works. In
     * load an unknown name gives a null list. In save it writes nothing, though the list is still
     * reported as saved. In clear any name outside the handled ones runs the once-a-day clear of
     * the base lists.
     */
    private static final String GET_THEMALL = "getThemAll";
    private static final String GET_DAILYYAZI = "getDailyYazi";
    private static final String GET_LAST5YAZI = "getLast5Yazi";
    private static final String GET_USER_HISTORY = "getUserHistory";
    private static final String GET_USER_SAVED = "getUserSaved";
    private static final String GET_USER_ACTIVITY = "getUserActivity";
    private static final String GET_LIST = "getList";
    private static final String GET_LANGUAGES = "getLanguages";
    private static final String GET_YAZAR_LIST = "getYazarList";
    /**
     * Handled only by save, where it updates the sum column of gazete rows already stored and
     * inserts nothing; load has no branch for it.
     */
    private static final String GET_GAZETE_YAZI_SAYILARI = "getGazeteYaziSayilari";
    private static final String GET_YAZI = "getYazi";
    private static final String GET_NEWS = "getNews";
    private static final String GET_NEWS_FAVS = "getNewsFavs";
    private static final String GET_NEWSSOURCES = "getNewsSources";

    /**
     * Shared helper built lazily by getInstance(Context); both getInstance methods read it under
     * the Database.class lock.
     */
    private static Database sInstance;
    /**
     * Static lock that save holds for its whole run, so two saves never write at the same time.
     * load, clear, clearAll and the synchronous helpers do not take it.
     */
    static Object saveLock = new Object();
    /**
     * Built by createMediaCache over the app cache directory; each call to that method replaces
     * it, and getMediaCache hands out whichever instance is current.
     */
    private TtsEngine mMediaCache;
    /**
     * Detail objects whose rows are in YAZI_DETAIL, kept in insertion order with the oldest at
     * index 0; save and updateYaziCache drop entries from the front and delete the matching rows.
     */
    private ArrayList<ServiceObjectYaziDetail> mYaziCache = new ArrayList<>();
    /**
     * IDs of saved yazi, mirroring the saved table so isSaved needs no query. init fills it with
     * ID-only objects; the saved writer puts full objects and the delete and remove methods take
     * IDs out.
     */
    private LinkedHashMap<Long, ServiceObjectYazi> mMapSaved = new LinkedHashMap<>();
    /**
     * IDs of yazi in the history table, kept for isRead. init loads ID-only objects, the history
     * writer replaces them with full objects, and the removeYaziHistory methods take them out.
     */
    private LinkedHashMap<Long, ServiceObjectYazi> mMapRead = new LinkedHashMap<>();
    /**
     * Last tts index per ssml text. loadTts reads it from the ttsmap file and saveTts writes it
     * back; setLastTtsIndex changes only memory until saveTts runs.
     */
    private HashMap<String, Integer> mTtsCache = new HashMap<>();
    /**
     * TopicData keyed by its topic field, persisted by saveTopics to data/topicMap under the files
     * directory and read back by loadTopics.
     */
    private HashMap<String, TopicData> mTopicsCache = new HashMap<>();
    /**
     * IDs from YAZARLAR_FAV. load and save refill it from that table for getYazarList, and
     * toggleYazarFav adds or removes one ID. isYazarFromFavorites reads it to fill the isFav and
     * isYazarFav columns.
     */
    HashSet<Integer> mFavYazarlar = new HashSet<>();
    /**
     * IDs from GAZETELER_FAV. load and save refill it for getList, and toggleGazeteFav adds or
     * removes one ID; isGazeteFromFavorites reads it to fill the isPinned column.
     */
    HashSet<Integer> mFavGazeteler = new HashSet<>();
    /**
     * Application context when built through getInstance. init's tts, topic and media steps need
     * it for directories, so every constructor sets it before calling init.
     */
    private final Context context;

    /**
     * Used only by getInstance. It opens the fixed file name and version, then loads every
     * in-memory cache from disk, so construction does database and file I/O on the calling thread.
     */
    private Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        init();
    }

    /**
     * Lets a caller choose the file name, cursor factory and version. It runs the same init, but
     * the instance it returns is separate from the one getInstance shares.
     */
    public Database(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        init();
    }

    /**
     * Same as the constructor above, plus a DatabaseErrorHandler that SQLiteOpenHelper passes on
     * for a file found corrupt on open.
     */
    public Database(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
        this.context = context;
        init();
    }

    /**
     * Receives load's results on the worker thread load starts, not on the main thread, so UI work
     * must be posted by the receiver. The list is null when the method name matches no branch.
     */
    public interface OnLoadedListener<T> {
        void onLoaded(List<T> list);
    }

    /**
     * Called by save with the list it was given. A null list is reported at once on the caller's
     * thread. Otherwise the call comes on the worker thread after every row is written, still
     * inside the open transaction.
     */
    public interface OnSavedListener<T> {
        void onSaved(List<T> list);
    }

    /**
     * Called on the worker thread of clear or clearAll once that method's deletes have run.
     */
    public interface OnClearedListener<T> {
        void onCleared();
    }

    /**
     * Returns the shared helper only after getInstance(Context) has built it; before that it
     * returns null and builds nothing.
     */
    @Nullable
    public static Database getInstance() {
        synchronized (Database.class) {
            return sInstance;
        }
    }

    /**
     * Builds the shared helper on the first call, from the application context, so a passed
     * activity is not held by it; later calls ignore their context argument.
     */
    public static Database getInstance(Context context) {
        synchronized (Database.class) {
            if (sInstance == null) {
                // The constructor, and with it all of init's loading, runs while the class lock is
                // held, so a second thread calling either getInstance waits until the caches are
                // ready.
                sInstance = new Database(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    /**
     * Rebuilds every in-memory cache from storage. It runs from each constructor after context is
     * set, because loadTts, loadTopics and createMediaCache need that context.
     */
    private void init() {
        mMapSaved.clear();
        // getReadableDatabase opens the file and runs onCreate or onUpgrade first when needed, so
        // the queries below see the current schema.
        SQLiteDatabase db = this.getReadableDatabase();
        /** Init list of saved item ids for quick lookup **/
        try {
            // Only this first query is guarded. If the saved table cannot be queried, the
            // tables are rebuilt, so the queries after it run against the fresh schema. Errors
            // while reading rows are caught inside and only printed.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED, null);
            try {

                // moveToFirst is false on an empty table, so an empty table leaves the map empty
                // instead of reading a missing row.
                if (cursor.moveToFirst()) {
                    do {
                        ServiceObjectYazi yazi = new ServiceObjectYazi();
                        // Only the ID column is read, so these entries carry no other fields; they
                        // act as keys for isSaved until the saved writer replaces one with a full
                        // object.
                        yazi.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                        mMapSaved.put(yazi.getID(), yazi);

                    } while (cursor.moveToNext());
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            // recreateTables drops user history and saved items along with the cached lists, while
            // favourites survive.
            recreateTables();
        }

        // History IDs are reloaded the same way. This rawQuery sits outside any try, so a failure
        // to query the history table escapes init and the constructor.
        mMapRead.clear();
        /** Init list of read item ids for quick lookup **/
        Cursor cursor2 = db.rawQuery("SELECT * FROM " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY, null);
        try {

            if (cursor2.moveToFirst()) {
                do {
                    ServiceObjectYazi yazi = new ServiceObjectYazi();
                    yazi.setID(cursor2.getInt(cursor2.getColumnIndex("ID")));

                    mMapRead.put(yazi.getID(), yazi);
                } while (cursor2.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor2 != null && !cursor2.isClosed()) {
                cursor2.close();
            }

        }

        // Loads every detail row with no ORDER BY, in whatever order SQLite returns them; that
        // order becomes the front-first eviction order used by save and updateYaziCache.
        mYaziCache.clear();
        /*Init list of Yazi Cache Objects **/
        Cursor cursor3 = db.rawQuery("SELECT * FROM " + TABLE_BRAMEVIO_YAZI_DETAIL, null);
        try {
            if (cursor3.moveToFirst()) {
                do {
                    ServiceObjectYaziDetail obj = new ServiceObjectYaziDetail();
                    obj.setYazar(cursor3.getString(cursor3.getColumnIndex("yazar")));
                    obj.setYazarID(cursor3.getInt(cursor3.getColumnIndex("yazarID")));
                    obj.setGazete(cursor3.getString(cursor3.getColumnIndex("gazete")));
                    obj.setID(cursor3.getInt(cursor3.getColumnIndex("ID")));
                    obj.setGazeteID(cursor3.getInt(cursor3.getColumnIndex("gazeteID")));
                    obj.setContent(cursor3.getString(cursor3.getColumnIndex("content")));
                    obj.setTarih(cursor3.getString(cursor3.getColumnIndex("tarih")));
                    obj.setTitle(cursor3.getString(cursor3.getColumnIndex("title")));
                    obj.setUrl(cursor3.getString(cursor3.getColumnIndex("url")));
                    obj.setHit(cursor3.getInt(cursor3.getColumnIndex("hit")));
                    obj.setHit_social_facebook(cursor3.getInt(cursor3.getColumnIndex("hit_social_facebook")));
                    obj.setHit_social_twitter(cursor3.getInt(cursor3.getColumnIndex("hit_social_twitter")));
                    obj.setBramevio_url(cursor3.getString(cursor3.getColumnIndex("bramevio_url")));
                    obj.setVip(cursor3.getInt(cursor3.getColumnIndex("vip")));
                    obj.setLang(cursor3.getString(cursor3.getColumnIndex("lang")));
                    obj.setLang_audio(cursor3.getString(cursor3.getColumnIndex("lang_audio")));
                    obj.setLang_country(cursor3.getString(cursor3.getColumnIndex("lang_country")));
                    obj.setFavicon(cursor3.getString(cursor3.getColumnIndex("favicon")));
                    obj.setOrt(cursor3.getInt(cursor3.getColumnIndex("ort")));
                    obj.setComment(cursor3.getInt(cursor3.getColumnIndex("comment")));
                    obj.setEmoji(cursor3.getInt(cursor3.getColumnIndex("emoji")));
                    // Add object to mYaziCache
                    mYaziCache.add(obj);

                } while (cursor3.moveToNext());
            }

        } catch (Exception ex) {
            // The catch wraps the whole loop, so a failed column read stops loading, and the
            // objects added before it stay in mYaziCache.
            ex.printStackTrace();
        } finally {
            if (cursor3 != null && !cursor3.isClosed()) {
                cursor3.close();
            }
        }

        // Cleared first so that when loadTts fails, for example on a first run with no ttsmap
        // file, the cache is empty rather than holding old entries.
        mTtsCache.clear();
        //Load tts cache
        loadTts(context);

        // Cleared for the same reason before loadTopics, which keeps the current map when the
        // topicMap file cannot be read.
        mTopicsCache.clear();
        loadTopics(context);

        // Runs last; it needs context for the cache directory and replaces any earlier media
        // cache.
        createMediaCache();

    }

    /**
     * Adds or replaces by topic key in memory only; saveTopics must run for the change to reach
     * the topicMap file.
     */
    public void addTopic(TopicData topicData) {
        mTopicsCache.put(topicData.topic, topicData);
    }

    /**
     * Public entry that opens a writable database and runs the activity writer on the caller's
     * thread. The object must be a ServiceObjectUserActivity, because the writer casts it to read
     * comment and emoji.
     */
    public void addYaziHistoryToYaziHistoryActivityList(ServiceObjectYazi yazi) {
        SQLiteDatabase db = this.getWritableDatabase();
        addYaziHistoryToYaziHistoryActivityList(yazi, db);

    }

    /**
     * Adds or refreshes the saved row on the caller's thread and records the ID in mMapSaved, so
     * isSaved is true for it right after.
     */
    public void addYaziHistoryToYaziHistorySavedList(ServiceObjectYazi yazi) {
        SQLiteDatabase db = this.getWritableDatabase();
        addYaziHistoryToYaziHistorySavedList(yazi, db);
    }


    /**
     * Trims or empties one table chosen by methodName on a new thread, then calls
     * listener.onCleared there. listener must be non-null, because it is called unconditionally at
     * the end. extras is read only by the getNews branch.
     */
    public void clear(final String methodName, final String lang, final Map<String, Object> extras, final OnClearedListener listener) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        SQLiteDatabase db = Database.this.getWritableDatabase();
                        // Each trim branch keeps a bounded number of recent rows instead of
                        // emptying the table. The cut-off row is kept too, so about 1000 yazi rows
                        // and about 500 saved, activity, news or news favourite rows remain.
                        if (methodName.equalsIgnoreCase(GET_THEMALL)) {
                            // The subquery takes the indexAuto of the row at offset 1000 in
                            // newest-tarih-first order, and every row with a smaller indexAuto is
                            // deleted. With 1000 rows or fewer the subquery gives no row, the
                            // comparison with NULL matches nothing, and the table is left as it
                            // is. save deletes and reinserts rows, so a re-saved yazi gets a fresh
                            // indexAuto, normally above the older ones.
                            db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_YAZILAR
                                    + " WHERE " + TABLE_BRAMEVIO_YAZILAR + ".indexAuto <"
                                    + " (SELECT " + TABLE_BRAMEVIO_YAZILAR + ".indexAuto FROM "
                                    + TABLE_BRAMEVIO_YAZILAR
                                    + " ORDER BY date(tarih) DESC, "
                                    + TABLE_BRAMEVIO_YAZILAR + ".indexAuto DESC LIMIT 1000"
                                    + ", 1)");
                        } else if (methodName.equalsIgnoreCase(GET_USER_SAVED)) {
                            // Same pattern ordered by date(readtime) and then indexAuto, with
                            // offset 500. readtime for saved rows is the moment of saving, so the
                            // cut-off falls near the 501st most recently saved row.
                            db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED
                                    + " WHERE " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED + ".indexAuto <"
                                    + " (SELECT " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED + ".indexAuto FROM "
                                    + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED
                                    + " ORDER BY date(readtime) DESC, "
                                    + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED + ".indexAuto DESC LIMIT 500"
                                    + ", 1)");
                        } else if (methodName.equalsIgnoreCase(GET_USER_ACTIVITY)) {
                            // Same offset-500 trim for activity rows. Their readtime comes from
                            // the object; text SQLite cannot read as a date gives NULL, and such
                            // rows sort last in this descending order.
                            db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY
                                    + " WHERE " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY + ".indexAuto <"
                                    + " (SELECT " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY + ".indexAuto FROM "
                                    + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY
                                    + " ORDER BY date(readtime) DESC, "
                                    + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY + ".indexAuto DESC LIMIT 500"
                                    + ", 1)");
                        } else if (methodName.equalsIgnoreCase(GET_NEWS)) {
                            // Only whether a timestamp is present matters here; neither value goes
                            // into the SQL. Either one present trims the news table, and neither
                            // empties it.
                            String minTimestamp = null, maxTimestamp = null;

                            if (extras != null) {
                                minTimestamp = (String) extras.get("minTimestamp");
                                maxTimestamp = (String) extras.get("maxTimestamp");
                            }
                            if (minTimestamp != null || maxTimestamp != null) {
                                // Ordering and comparison both use indexAuto, so the cut is exact.
                                // Worked example: 650 rows numbered 1 to 650 put the row at offset
                                // 500 at indexAuto 150; rows 1 to 149 are deleted and 501 rows,
                                // 150 to 650, remain.
                                db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_NEWS
                                        + " WHERE " + TABLE_BRAMEVIO_NEWS + ".indexAuto <"
                                        + " (SELECT " + TABLE_BRAMEVIO_NEWS + ".indexAuto FROM "
                                        + TABLE_BRAMEVIO_NEWS
                                        + " ORDER BY " + TABLE_BRAMEVIO_NEWS + ".indexAuto DESC LIMIT 500"
                                        + ", 1)");

                            } else {
                                // With no timestamps in extras, every news row is deleted.
                                db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_NEWS);
                            }

                        } else if (methodName.equalsIgnoreCase(GET_NEWS_FAVS)) {
                            // Same exact indexAuto trim as news, always applied. The 501 highest
                            // indexAuto rows stay, and a table of 501 rows or fewer is left
                            // untouched.
                            db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_NEWS_FAVS
                                    + " WHERE " + TABLE_BRAMEVIO_NEWS_FAVS + ".indexAuto <"
                                    + " (SELECT " + TABLE_BRAMEVIO_NEWS_FAVS + ".indexAuto FROM "
                                    + TABLE_BRAMEVIO_NEWS_FAVS
                                    + " ORDER BY " + TABLE_BRAMEVIO_NEWS_FAVS + ".indexAuto DESC LIMIT 500"
                                    + ", 1)");
                        } else {
                            // Once-a-day clear for any other method name. DBClearTime holds the
                            // next allowed clear day as dd/MM/yyyy. When it is unset, today's date
                            // is the default, and it parses to today's midnight, so the first call
                            // clears.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                            try {
                                Date prevDate = sdf.parse(AppUtils.getStringPreference("DBClearTime", sdf.format(new Date())));
                                // Worked example: a clear on day D stores D+1, which parses to the
                                // midnight starting D+1. Calls during D skip, and the first call
                                // on or after D+1 clears again. Both the parse and now use the
                                // device's default time zone.
                                if (new Date().after(prevDate)) {
                                    //Remove main lists only. Save/User lists won't be removed
                                    db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_GAZETELER);
                                    db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_YAZARLAR);
                                    db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_YAZI_DETAIL);
                                    db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_LANGUAGES);
                                    db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_CATEGORIES);
                                    // The next day is computed from now, not from the stored date,
                                    // so after a gap of several days the next clear is still just
                                    // one day later.
                                    GregorianCalendar dt = new GregorianCalendar();
                                    dt.add(Calendar.DAY_OF_MONTH, 1);
                                    //Remove and set new clear time
                                    mTtsCache.clear();
                                    // Writes the emptied tts map to the ttsmap file, so the next
                                    // init does not reload the old indexes.
                                    saveTts(context);
                                    // Stored only after all deletes and the tts write ran without
                                    // throwing; if any step throws, the catch below skips it and
                                    // the next call tries the clear again.
                                    AppUtils.putStringPreferenceCommit("DBClearTime", sdf.format(dt.getTime()));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // Reached after every branch, including a skipped or failed daily clear,
                        // because that catch swallows the error. An exception from the trim
                        // branches is not caught, so onCleared is then not called.
                        listener.onCleared();
                    }
                }
        ).start();
    }

    /**
     * Runs on a new thread. Only getNewsFavs empties a table here; for any other name the thread
     * just calls onCleared.
     */
    public void clearAll(final String methodName, final OnClearedListener listener) {

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {

                        SQLiteDatabase db = Database.this.getWritableDatabase();

                        if (methodName.equalsIgnoreCase(GET_NEWS_FAVS)) {
                            db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_NEWS_FAVS);
                        }

                        listener.onCleared();

                    }
                }
        ).start();

    }

    /**
     * Empties the topic map in memory only; the topicMap file keeps its content until saveTopics
     * writes the empty map.
     */
    public void clearTopics() {
        if (mTopicsCache != null) {
            mTopicsCache.clear();
        }
    }

    /**
     * Replaces mMediaCache with a new TtsEngine on the app cache directory. Callers still holding
     * the previous instance from getMediaCache keep using that one.
     */
    public void createMediaCache() {
        mMediaCache = new TtsEngine(AppUtils.getCacheDirectory(context));
    }

    /**
     * Runs on the caller's thread and deletes every saved row with this ID, since the table has no
     * unique constraint on ID.
     */
    public void deleteYaziHistoryToYaziHistorySavedList(ServiceObjectYazi yazi) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED + " WHERE ID = " + yazi.getID());
        // The map is updated after the delete, so if execSQL throws, both are left unchanged.
        mMapSaved.remove(yazi.getID());
    }


    /**
     * Looks up one category in the current language. ID is unique in the table, so at most one
     * row matches, and null means no match or a failed read.
     */
    public ServiceObjectCategory getCategory(String catID) {
        // select query
        SQLiteDatabase db = this.getReadableDatabase();
        // Filtering on lang too means a category stored under another language is not returned. ID
        // is unique across the whole table, so that category cannot also be stored for the current
        // language.
        String query = "SELECT * FROM " + TABLE_BRAMEVIO_CATEGORIES + " WHERE ID = ? AND lang = ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(catID), String.valueOf(AppUtils.getCurrentLanguageName())});
        ServiceObjectCategory obj = null;
        try {

            if (cursor.moveToFirst()) {
                do {
                    obj = new ServiceObjectCategory();
                    obj.setID(cursor.getString(cursor.getColumnIndex("ID")));
                    obj.setName(cursor.getString(cursor.getColumnIndex("name")));
                    obj.setSafeurl(cursor.getString(cursor.getColumnIndex("safeurl")));

                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return obj;
    }

    /**
     * Looks up one gazete row by ID on the caller's thread and returns null when none match.
     * GAZETELER has no unique constraint on ID, but save deletes by ID before each insert, so
     * normally one row matches; with several, the last one read wins.
     */
    public ServiceObjectGazete getGazete(String gid) {
        // select query
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_BRAMEVIO_GAZETELER + " WHERE ID = ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(gid)});
        ServiceObjectGazete obj = null;
        try {

            if (cursor.moveToFirst()) {
                do {
                    obj = new ServiceObjectGazete();
                    obj.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                    obj.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                    obj.setBlog(cursor.getInt(cursor.getColumnIndex("blog")));
                    obj.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                    obj.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                    obj.setLangLong(cursor.getString(cursor.getColumnIndex("langLong")));
                    obj.setSum(cursor.getInt(cursor.getColumnIndex("sum")));
                    // isPinned is written as 0 or 1 by save and toggleGazeteFav; any nonzero value
                    // reads as pinned.
                    obj.setPinned(cursor.getInt(cursor.getColumnIndex("isPinned")) != 0);

                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            // If a column read fails after obj was created, the partly filled obj is still
            // returned, not null.
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return obj;
    }

    /**
     * Joins every favourite gazete ID with a trailing comma: IDs 3 and 7 give 3,7, and an empty
     * favourites table gives the four-letter text null. The order is whatever SQLite returns,
     * since there is no ORDER BY.
     */
    public String getGazeteFavoritesString() {
        String filterString = "";

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_BRAMEVIO_GAZETELER_FAV;

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // A pinned ID stored twice appears twice in the result.
                    filterString += cursor.getInt(cursor.getColumnIndex("ID")) + ",";
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (filterString.equalsIgnoreCase("")) {
            return "null";
        }

        return filterString;
    }

    /**
     * Reads one language by its text ID on the caller's thread. It returns null when none match,
     * and with duplicate IDs the last row read wins.
     */
    public ServiceObjectLanguage getLanguage(String langID) {
        // select query
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_BRAMEVIO_LANGUAGES + " WHERE ID = ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(langID)});
        ServiceObjectLanguage obj = null;
        try {

            if (cursor.moveToFirst()) {
                do {
                    obj = new ServiceObjectLanguage();
                    obj.setID(cursor.getString(cursor.getColumnIndex("ID")));
                    obj.setLang_code(cursor.getString(cursor.getColumnIndex("lang_code")));
                    obj.setLang_name(cursor.getString(cursor.getColumnIndex("lang_name")));
                    obj.setCountry_code(cursor.getString(cursor.getColumnIndex("country_code")));
                    obj.setCountry_name(cursor.getString(cursor.getColumnIndex("country_name")));

                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }


        return obj;
    }

    /**
     * Returns 0 both when the check below fails and when ssml has no entry, so a caller cannot
     * tell a missing entry from a stored 0.
     */
    public Integer getLastTtsIndex(String ssml) {
        Integer index = 0;
        // When i0.c() returns false, every lookup returns 0 without consulting mTtsCache.
        if (!i0.c()) {
            return index;
        }

        if (mTtsCache.containsKey(ssml)) {
            // A null stored through setLastTtsIndex comes back as null here, not as 0.
            return mTtsCache.get(ssml);
        }

        return index;
    }

    /**
     * Set by init through createMediaCache, so it is non-null on any constructed helper.
     */
    public TtsEngine getMediaCache() {
        return mMediaCache;
    }

    /**
     * Matches the source ID and also the current language name against lng. Read errors are
     * dropped without logging and give null or a partly filled object.
     */
    public ServiceObjectNewsSources getNewsSource(String sid) {
        // select query
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS_SOURCES + " WHERE ID = ? AND lng = ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sid), String.valueOf(AppUtils.getCurrentLanguageName())});
        ServiceObjectNewsSources obj = null;
        try {

            if (cursor.moveToFirst()) {
                do {
                    obj = new ServiceObjectNewsSources();
                    obj.setId(cursor.getString(cursor.getColumnIndex("ID")));
                    obj.setName(cursor.getString(cursor.getColumnIndex("name")));
                    obj.setLng(cursor.getString(cursor.getColumnIndex("lng")));

                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return obj;
    }

    /**
     * Returns the live map, so the caller's changes are what saveTopics will write.
     */
    public HashMap<String, TopicData> getTopicsCache() {
        return mTopicsCache;
    }

    /**
     * Builds a new map holding only the entries whose TopicData.type equals type. The TopicData
     * objects are the same ones the cache holds, so changing one shows in both maps.
     */
    public HashMap<String, TopicData> getTopicsCache(int type) {
        HashMap<String, TopicData> typesHashMap = new HashMap<>();
        for (Map.Entry<String, TopicData> item : mTopicsCache.entrySet()) {
            if (item.getValue().type == type) {
                typesHashMap.put(item.getKey(), item.getValue());
            }
        }
        return typesHashMap;
    }

    /**
     * Looks up one yazar row by ID on the caller's thread. save deletes by ID before inserting, so
     * normally one row matches; null means none.
     */
    public ServiceObjectYazar getYazar(String yazarID) {
        // select query
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZARLAR + " WHERE ID = ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(yazarID)});
        ServiceObjectYazar obj = null;
        try {

            if (cursor.moveToFirst()) {
                do {
                    obj = new ServiceObjectYazar();
                    obj.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                    obj.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                    obj.setGid(cursor.getInt(cursor.getColumnIndex("gid")));
                    obj.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                    obj.setHit(cursor.getInt(cursor.getColumnIndex("hit")));
                    obj.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                    // isFav is the 0 or 1 written by save from mFavYazarlar or by toggleYazarFav;
                    // any nonzero value reads as a favourite.
                    obj.setIsFav(cursor.getInt(cursor.getColumnIndex("isFav")) != 0);
                    obj.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                    obj.setCategory(cursor.getString(cursor.getColumnIndex("category")));

                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return obj;
    }

    /**
     * Returns the live set. It reflects YAZARLAR_FAV as of the last getYazarList load or save,
     * plus any toggles since.
     */
    public HashSet<Integer> getYazarFavorites() {
        return mFavYazarlar;
    }

    /**
     * On a new thread, joins favourite yazar rows to yazi rows by yazarID and keeps yazi whose
     * tarih day is not today. It returns one object per joined row with only the ID set, so a
     * yazar with several such yazi appears several times and one with none is absent.
     */
    public void getYazarFavoritesForDailyYazi(final String lang, final OnLoadedListener listener) {

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {

                        // select query
                        SQLiteDatabase db = Database.this.getReadableDatabase();
                        // lang is matched against the favourites table's lang without regard to
                        // case. date('now') is the UTC day, and a tarih SQLite cannot read as a
                        // date gives NULL, which makes the != test fail, so that yazi is left out.
                        String query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZARLAR_FAV + ", " + TABLE_BRAMEVIO_YAZILAR + " WHERE " + TABLE_BRAMEVIO_YAZILAR + ".yazarID = " + TABLE_BRAMEVIO_YAZARLAR_FAV + ".ID AND date(tarih) != date('now') AND " + TABLE_BRAMEVIO_YAZARLAR_FAV + ".lang = ? COLLATE NOCASE";

                        // looping through all rows and adding to list
                        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(lang)});
                        List<T> items = new ArrayList<>();
                        try {

                            if (cursor.moveToFirst()) {
                                do {
                                    ServiceObjectYazar obj = new ServiceObjectYazar();
                                    // The ID comes from yazarID because the two-table SELECT *
                                    // returns an ID column from each table; naming yazarID picks
                                    // the value wanted without relying on column order.
                                    obj.setID(cursor.getInt(cursor.getColumnIndex("yazarID")));

                                    items.add((T) obj);
                                } while (cursor.moveToNext());
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }

                        listener.onLoaded(items);
                    }
                }

        ).start();

    }

    /**
     * On a new thread, returns one object per favourite yazar row in lang, ignoring case, with
     * only the ID set. A yazar pinned twice in the favourites table appears twice.
     */
    public void getYazarFavoritesForLast5Yazi(final String lang, final OnLoadedListener listener) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // select query
                        SQLiteDatabase db = Database.this.getReadableDatabase();
                        // Unlike the daily query, this one does not look at yazi rows at all, so
                        // favourites with no stored yazi are included.
                        String query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZARLAR_FAV + " WHERE lang = ? COLLATE NOCASE";

                        // looping through all rows and adding to list
                        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(lang)});
                        List<T> items = new ArrayList<>();
                        try {

                            if (cursor.moveToFirst()) {
                                do {
                                    ServiceObjectYazar obj = new ServiceObjectYazar();
                                    obj.setID(cursor.getInt(cursor.getColumnIndex("ID")));

                                    items.add((T) obj);
                                } while (cursor.moveToNext());
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }

                        listener.onLoaded(items);
                    }
                }

        ).start();
    }

    /**
     * Same format as getGazeteFavoritesString, built from YAZARLAR_FAV: IDs joined with a trailing
     * comma, or the four-letter text null when the table is empty.
     */
    public String getYazarFavoritesString() {
        String filterString = "";

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZARLAR_FAV;

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    filterString += cursor.getInt(cursor.getColumnIndex("ID")) + ",";
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (filterString.equalsIgnoreCase("")) {
            return "null";
        }

        return filterString;
    }

    /**
     * True when GAZETELER has at least one row with a non-null ID, since COUNT(ID) skips NULLs.
     * Any SQL failure, such as a missing table, reads as false.
     */
    public boolean hasGazeteList() {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT COUNT(ID) FROM " + TABLE_BRAMEVIO_GAZETELER;
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            // simpleQueryForLong returns the single value of the single row COUNT always yields, 0
            // for an empty table.
            long count = statement.simpleQueryForLong();
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        } finally {
            statement.close();
        }
    }

    /**
     * Same check for NEWS_SOURCES: at least one row with a non-null ID gives true, and any failure
     * gives false.
     */
    public boolean hasNewsSourcesList() {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT COUNT(ID) FROM " + TABLE_BRAMEVIO_NEWS_SOURCES;
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            long count = statement.simpleQueryForLong();
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        } finally {
            statement.close();
        }
    }

    /**
     * Checks the in-memory map by topic only; two TopicData with the same topic count as the same
     * entry.
     */
    public Boolean hasTopic(TopicData topicData) {
        if (mTopicsCache.containsKey(topicData.topic)) {
            return true;
        }
        return false;
    }


    /**
     * Returns 1 or 0 rather than a boolean because save writes the result straight into the
     * isPinned INTEGER column. The set is only as fresh as its last refresh for getList or the
     * last toggle.
     */
    public int isGazeteFromFavorites(int ID) {
        if (mFavGazeteler == null) {
            return 0;
        }
        if (mFavGazeteler.contains(ID)) {
            return 1;
        }

        return 0;
    }

    /**
     * Answers from mMapRead without a query; the map follows the history rows added or removed
     * through this class.
     */
    public boolean isRead(ServiceObjectYazi yazi) {
        return mMapRead.containsKey(yazi.getID());
    }

    /**
     * Answers from mMapSaved, which follows saved rows added or deleted through this class.
     */
    public boolean isSaved(ServiceObjectYazi yazi) {
        return mMapSaved.containsKey(yazi.getID());
    }

    /**
     * Returns 1 or 0 to fill the isFav and isYazarFav INTEGER columns in save and the history
     * writers.
     */
    public int isYazarFromFavorites(int ID) {
        if (mFavYazarlar == null) {
            return 0;
        }
        if (mFavYazarlar.contains(ID)) {
            return 1;
        }

        return 0;
    }


    /**
     * Runs on a new thread, picks a query by methodName, maps each row into the matching response
     * object and passes the list to listener.onLoaded. extras may carry yazar, gazete, cat,
     * yaziID, minTimestamp, maxTimestamp and sid, each cast to a fixed type; a value of another
     * type throws ClassCastException on the worker thread, and the listener is then never called.
     */
    public void load(final String methodName, final String lang, final Map<String, Object> extras, final OnLoadedListener listener) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // select query
                        SQLiteDatabase db = Database.this.getReadableDatabase();
                        String localLang = lang;

                        // If lang is null and the lookup throws, localLang stays null. String.valueOf
                        // then binds the four-letter text "null" as the language.
                        if (localLang == null) {
                            try {
                                localLang = AppUtils.getCurrentLanguageName();
                            } catch (Exception ex) {

                            }
                        }

                        String query;
                        ServiceObjectYazar yazar = null;
                        ServiceObjectGazete gazete = null;
                        ServiceObjectCategory cat = null;
                        String yaziID = null;
                        String minTimestamp = null;
                        String maxTimestamp = null;
                        // A null extras leaves every filter null, which sends each branch to its
                        // unfiltered default query.
                        if (extras != null) {
                            yazar = (ServiceObjectYazar) extras.get("yazar");
                            gazete = (ServiceObjectGazete) extras.get("gazete");
                            cat = (ServiceObjectCategory) extras.get("cat");
                            yaziID = (String) extras.get("yaziID");
                            minTimestamp = (String) extras.get("minTimestamp");
                            maxTimestamp = (String) extras.get("maxTimestamp");
                        }

                        // Refreshing the favourite set before the main query lets
                        // isYazarFromFavorites answer from the current FAV table while the caller
                        // works with the yazar list just loaded.
                        if (methodName.equalsIgnoreCase(GET_YAZAR_LIST)) {
                            mFavYazarlar.clear();
                            // Init yazar favorite list
                            Cursor cursor = db.query(false, TABLE_BRAMEVIO_YAZARLAR_FAV, new String[]{"ID"}, null, null, null, null, null, null);
                            while (cursor.moveToNext()) {
                                mFavYazarlar.add(cursor.getInt(cursor.getColumnIndex("ID")));
                            }
                            cursor.close();
                        }

                        // Same refresh of the gazete favourite set for getList, so
                        // isGazeteFromFavorites matches GAZETELER_FAV as the list is shown.
                        if (methodName.equalsIgnoreCase(GET_LIST)) {
                            mFavGazeteler.clear();
                            //Init gazete favorite list
                            Cursor cursor = db.query(false, TABLE_BRAMEVIO_GAZETELER_FAV, new String[]{"ID"}, null, null, null, null, null, null);
                            while (cursor.moveToNext()) {
                                mFavGazeteler.add(cursor.getInt(cursor.getColumnIndex("ID")));
                            }
                            cursor.close();
                        }


                        // Filter precedence is yazar, then gazete, then cat, then language, and
                        // only the first non-null extra applies. Worked example: with date('now')
                        // on day D, the gazete and cat queries keep tarih days after D-15, and the
                        // default keeps days after D-2, that is D-1 and D.
                        if (methodName.equalsIgnoreCase(GET_THEMALL)) {
                            String[] args = null;

                            if (yazar != null) {
                                // The yazar view has no date window, so it can return older yazi,
                                // up to 500 rows.
                                query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZILAR + " WHERE yazarID = " + yazar.getID() + " ORDER BY date(tarih) DESC, total DESC LIMIT 0, 500";
                            } else if (gazete != null) {
                                query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZILAR + " WHERE gazeteID = " + gazete.getID() + " AND date(tarih) > date('now','-15 day') ORDER BY date(tarih) DESC, total DESC LIMIT 0, 70";
                            } else if (cat != null) {
                                query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZILAR + " WHERE cid = ? AND date(tarih) > date('now','-15 day') ORDER BY date(tarih) DESC, total DESC LIMIT 0, 70";
                                args = new String[]{String.valueOf(cat.getID())};
                            } else {
                                // Only this default view filters by language; the yazar, gazete
                                // and cat views return rows of any language.
                                query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZILAR + " WHERE date(tarih) > date('now','-2 day') AND lang = ? COLLATE NOCASE ORDER BY date(tarih) DESC, total DESC LIMIT 0, 500";
                                args = new String[]{String.valueOf(localLang)};
                            }

                            // looping through all rows and adding to list
                            Cursor cursor = db.rawQuery(query, args);
                            List<T> items = new ArrayList<>();
                            try {
                                // The catch wraps the whole loop, so one bad row, such as teaser
                                // or ad text Jackson cannot parse, ends the read; the rows mapped
                                // before it are still delivered.
                                if (cursor.moveToFirst()) {
                                    do {
                                        ServiceObjectYazi obj = new ServiceObjectYazi();
                                        obj.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                        obj.setYid(cursor.getInt(cursor.getColumnIndex("yazarID")));
                                        obj.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                        obj.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                        obj.setGid(cursor.getInt(cursor.getColumnIndex("gazeteID")));
                                        obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                        obj.setDscr(cursor.getString(cursor.getColumnIndex("description")));
                                        obj.setTarih(cursor.getString(cursor.getColumnIndex("tarih")));
                                        obj.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
                                        obj.setFloor(cursor.getInt(cursor.getColumnIndex("floor")));
                                        obj.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                        // teaser and ad are stored as JSON text by save and parsed
                                        // back here, each with its own new ObjectMapper.
                                        obj.setTeaser(new ObjectMapper().readValue(cursor.getString(cursor.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                        obj.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                        // isYazarFav is the 0 or 1 snapshot written at save time
                                        // or updated by toggleYazarFav, not a fresh check of
                                        // mFavYazarlar.
                                        obj.setYazarFav((cursor.getInt(cursor.getColumnIndex("isYazarFav")) == 0) ? false : true);
                                        obj.setAd(new ObjectMapper().readValue(cursor.getString(cursor.getColumnIndex("ad")), AdObject.Ad.class));
                                        obj.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                                        obj.setCategory(cursor.getString(cursor.getColumnIndex("category")));

                                        items.add((T) obj);
                                    } while (cursor.moveToNext());
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }
                            // Called even when reading failed part way, with whatever was read,
                            // possibly an empty list.
                            listener.onLoaded(items);
                        } else if (methodName.equalsIgnoreCase(GET_USER_HISTORY)) {
                            // select query
                            query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY + " WHERE lang = ? COLLATE NOCASE ORDER BY datetime(readtime) DESC LIMIT 0, 200";
                            // looping through all rows and adding to list
                            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(localLang)});
                            // The history, saved and activity views each return the 200 rows with
                            // the latest readtime in the language. datetime(readtime) gives NULL
                            // for text SQLite cannot read as a date, and those rows sort last.
                            List<T> items = new ArrayList<>();
                            try {
                                if (cursor.moveToFirst()) {
                                    do {
                                        ServiceObjectYazi obj = new ServiceObjectYazi();
                                        obj.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                        obj.setYid(cursor.getInt(cursor.getColumnIndex("yazarID")));
                                        obj.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                        obj.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                        obj.setGid(cursor.getInt(cursor.getColumnIndex("gazeteID")));
                                        obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                        obj.setDscr(cursor.getString(cursor.getColumnIndex("description")));
                                        obj.setTarih(cursor.getString(cursor.getColumnIndex("tarih")));
                                        obj.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
                                        obj.setFloor(cursor.getInt(cursor.getColumnIndex("floor")));
                                        obj.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                        obj.setTeaser(new ObjectMapper().readValue(cursor.getString(cursor.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                        obj.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                        // The history table has no ad, cid or category columns, so
                                        // those fields stay unset on history objects.
                                        obj.setReadtime(cursor.getString(cursor.getColumnIndex("readtime")));
                                        obj.setYazarFav((cursor.getInt(cursor.getColumnIndex("isYazarFav")) == 0) ? false : true);

                                        items.add((T) obj);
                                    } while (cursor.moveToNext());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }
                            listener.onLoaded(items);
                        } else if (methodName.equalsIgnoreCase(GET_USER_SAVED)) {
                            // select query
                            query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED + " WHERE lang = ? COLLATE NOCASE ORDER BY datetime(readtime) DESC LIMIT 0, 200";
                            // looping through all rows and adding to list
                            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(localLang)});
                            // Saved rows have the same columns as history rows; their readtime is
                            // when the yazi was saved.
                            List<T> items = new ArrayList<>();
                            try {
                                if (cursor.moveToFirst()) {
                                    do {
                                        ServiceObjectYazi obj = new ServiceObjectYazi();
                                        obj.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                        obj.setYid(cursor.getInt(cursor.getColumnIndex("yazarID")));
                                        obj.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                        obj.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                        obj.setGid(cursor.getInt(cursor.getColumnIndex("gazeteID")));
                                        obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                        obj.setDscr(cursor.getString(cursor.getColumnIndex("description")));
                                        obj.setTarih(cursor.getString(cursor.getColumnIndex("tarih")));
                                        obj.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
                                        obj.setFloor(cursor.getInt(cursor.getColumnIndex("floor")));
                                        obj.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                        obj.setTeaser(new ObjectMapper().readValue(cursor.getString(cursor.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                        obj.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                        // The readtime shown is the time of the most recent save
                                        // of this ID, because the saved writer overwrites it on
                                        // every save.
                                        obj.setReadtime(cursor.getString(cursor.getColumnIndex("readtime")));
                                        obj.setYazarFav((cursor.getInt(cursor.getColumnIndex("isYazarFav")) == 0) ? false : true);

                                        items.add((T) obj);
                                    } while (cursor.moveToNext());
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }
                            listener.onLoaded(items);
                        } else if (methodName.equalsIgnoreCase(GET_USER_ACTIVITY)) {
                            // select query
                            query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY + " WHERE lang = ? COLLATE NOCASE ORDER BY datetime(readtime) DESC LIMIT 0, 200";
                            // looping through all rows and adding to list
                            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(localLang)});
                            // Rows map to ServiceObjectUserActivity, which adds comment and emoji;
                            // only the activity table holds those columns.
                            List<T> items = new ArrayList<>();
                            try {
                                if (cursor.moveToFirst()) {
                                    do {
                                        ServiceObjectUserActivity obj = new ServiceObjectUserActivity();
                                        obj.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                        obj.setYid(cursor.getInt(cursor.getColumnIndex("yazarID")));
                                        obj.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                        obj.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                        obj.setGid(cursor.getInt(cursor.getColumnIndex("gazeteID")));
                                        obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                        obj.setDscr(cursor.getString(cursor.getColumnIndex("description")));
                                        obj.setTarih(cursor.getString(cursor.getColumnIndex("tarih")));
                                        obj.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
                                        obj.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
                                        obj.setFloor(cursor.getInt(cursor.getColumnIndex("floor")));
                                        obj.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                        obj.setTeaser(new ObjectMapper().readValue(cursor.getString(cursor.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                        obj.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                        obj.setReadtime(cursor.getString(cursor.getColumnIndex("readtime")));
                                        obj.setYazarFav((cursor.getInt(cursor.getColumnIndex("isYazarFav")) == 0) ? false : true);
                                        // comment and emoji are the values last written by the
                                        // activity writer for this ID.
                                        obj.setComment(cursor.getInt(cursor.getColumnIndex("comment")));
                                        obj.setEmoji(cursor.getInt(cursor.getColumnIndex("emoji")));
                                        items.add((T) obj);
                                    } while (cursor.moveToNext());
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }
                            listener.onLoaded(items);
                        } else if (methodName.equalsIgnoreCase(GET_DAILYYAZI) || methodName.equalsIgnoreCase(GET_LAST5YAZI)) {

                            // Both method names share one query: every yazi flagged isYazarFav = 1
                            // in the language, newest tarih first and then by floor, with no row
                            // limit. toggleYazarFav rewrites that flag on YAZILAR, so the set
                            // follows favourite changes made through it.
                            query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZILAR + " WHERE isYazarFav = 1 AND lang = ? COLLATE NOCASE ORDER BY date(tarih) DESC, floor DESC";

                            // looping through all rows and adding to list
                            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(localLang)});
                            List<T> items = new ArrayList<>();
                            try {

                                if (cursor.moveToFirst()) {
                                    do {
                                        ServiceObjectYazi obj = new ServiceObjectYazi();
                                        obj.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                        obj.setYid(cursor.getInt(cursor.getColumnIndex("yazarID")));
                                        obj.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                        obj.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                        obj.setGid(cursor.getInt(cursor.getColumnIndex("gazeteID")));
                                        obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                        obj.setDscr(cursor.getString(cursor.getColumnIndex("description")));
                                        obj.setTarih(cursor.getString(cursor.getColumnIndex("tarih")));
                                        obj.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
                                        obj.setFloor(cursor.getInt(cursor.getColumnIndex("floor")));
                                        obj.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                        obj.setTeaser(new ObjectMapper().readValue(cursor.getString(cursor.getColumnIndex("teaser")), ServiceObjectYazi.Teaser.class));
                                        obj.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                        obj.setYazarFav((cursor.getInt(cursor.getColumnIndex("isYazarFav")) == 0) ? false : true);
                                        obj.setAd(new ObjectMapper().readValue(cursor.getString(cursor.getColumnIndex("ad")), AdObject.Ad.class));
                                        obj.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                                        obj.setCategory(cursor.getString(cursor.getColumnIndex("category")));

                                        items.add((T) obj);
                                    } while (cursor.moveToNext());
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }
                            listener.onLoaded(items);
                        } else if (methodName.equalsIgnoreCase(GET_LIST)) {
                            // A null localLang, reached only when lang was null and the lookup
                            // gave no name, returns gazete rows of every language.
                            String[] args = null;
                            if (localLang == null) {
                                query = "SELECT * FROM " + TABLE_BRAMEVIO_GAZETELER;
                            } else {
                                query = "SELECT * FROM " + TABLE_BRAMEVIO_GAZETELER + " WHERE lang = ? COLLATE NOCASE";
                                args = new String[]{localLang};
                            }

                            // looping through all rows and adding to list
                            Cursor cursor = db.rawQuery(query, args);
                            List<T> items = new ArrayList<>();
                            try {
                                if (cursor.moveToFirst()) {
                                    do {
                                        ServiceObjectGazete obj = new ServiceObjectGazete();
                                        obj.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                        obj.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                        obj.setBlog(cursor.getInt(cursor.getColumnIndex("blog")));
                                        obj.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                        obj.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                        obj.setLangLong(cursor.getString(cursor.getColumnIndex("langLong")));
                                        obj.setSum(cursor.getInt(cursor.getColumnIndex("sum")));
                                        obj.setPinned(cursor.getInt(cursor.getColumnIndex("isPinned")) != 0);

                                        items.add((T) obj);
                                    } while (cursor.moveToNext());
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }

                            // select query (category type 0 belongs to gazete lists)
                            query = "SELECT * FROM " + TABLE_BRAMEVIO_CATEGORIES
                                    + " WHERE type = 0 AND lang = ?";

                            // looping through all rows and adding to list
                            cursor = db.rawQuery(query, new String[]{String.valueOf(localLang)});
                            // The shared AppConstants.AppState.categories is replaced with a fresh
                            // list before the listener runs, so callers read the type 0 categories
                            // there and not from the returned list. save for getList writes that
                            // same list back.
                            AppConstants.AppState.categories = new ArrayList<>();
                            try {
                                if (cursor.moveToFirst()) {
                                    do {
                                        ServiceObjectCategory category = new ServiceObjectCategory();
                                        category.setID(cursor.getString(cursor.getColumnIndex("ID")));
                                        category.setName(cursor.getString(cursor.getColumnIndex("name")));
                                        category.setSafeurl(cursor.getString(cursor.getColumnIndex("safeurl")));

                                        AppConstants.AppState.categories.add(category);

                                    } while (cursor.moveToNext());
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }

                            // The gazete list is delivered only after the categories list has been
                            // rebuilt, so the listener sees both.
                            listener.onLoaded(items);
                        } else if (methodName.equalsIgnoreCase(GET_LANGUAGES)) {
                            // select query
                            query = "SELECT * FROM " + TABLE_BRAMEVIO_LANGUAGES;

                            // looping through all rows and adding to list
                            Cursor cursor = db.rawQuery(query, null);
                            // Languages are returned for every language, with no filter.
                            List<T> items = new ArrayList<>();
                            try {

                                if (cursor.moveToFirst()) {
                                    do {
                                        ServiceObjectLanguage obj = new ServiceObjectLanguage();
                                        obj.setID(cursor.getString(cursor.getColumnIndex("ID")));
                                        obj.setLang_code(cursor.getString(cursor.getColumnIndex("lang_code")));
                                        obj.setLang_name(cursor.getString(cursor.getColumnIndex("lang_name")));
                                        obj.setCountry_code(cursor.getString(cursor.getColumnIndex("country_code")));
                                        obj.setCountry_name(cursor.getString(cursor.getColumnIndex("country_name")));

                                        items.add((T) obj);
                                    } while (cursor.moveToNext());
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }
                            listener.onLoaded(items);

                        } else if (methodName.equalsIgnoreCase(GET_YAZAR_LIST)) {
                            // With a gazete in extras, the list is every yazar of that gazete in
                            // any language; otherwise it is every yazar in the language, ignoring
                            // case.
                            String[] args = null;
                            if (gazete != null) {
                                query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZARLAR + " WHERE gid = " + gazete.getID();
                            } else {
                                query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZARLAR + " WHERE lang = ? COLLATE NOCASE";
                                args = new String[]{String.valueOf(localLang)};
                            }

                            // looping through all rows and adding to list
                            Cursor cursor = db.rawQuery(query, args);
                            List<T> items = new ArrayList<>();
                            try {

                                if (cursor.moveToFirst()) {
                                    do {
                                        ServiceObjectYazar obj = new ServiceObjectYazar();
                                        obj.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                        obj.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                        obj.setGid(cursor.getInt(cursor.getColumnIndex("gid")));
                                        obj.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                        obj.setHit(cursor.getInt(cursor.getColumnIndex("hit")));
                                        obj.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                        obj.setIsFav((cursor.getInt(cursor.getColumnIndex("isFav")) == 0) ? false : true);
                                        obj.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                                        obj.setCategory(cursor.getString(cursor.getColumnIndex("category")));

                                        items.add((T) obj);
                                    } while (cursor.moveToNext());
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }
                            listener.onLoaded(items);
                        } else if (methodName.equalsIgnoreCase(GET_YAZI)) {
                            // select query
                            query = "SELECT * FROM " + TABLE_BRAMEVIO_YAZI_DETAIL + " WHERE ID = ?";

                            // looping through all rows and adding to list
                            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(yaziID)});
                            // save keeps one detail row per ID, so the list normally holds zero or
                            // one element. A null yaziID is bound as text and matches no numeric
                            // ID.
                            List<T> items = new ArrayList<>();
                            try {

                                if (cursor.moveToFirst()) {
                                    do {
                                        ServiceObjectYaziDetail obj = new ServiceObjectYaziDetail();
                                        obj.setYazar(cursor.getString(cursor.getColumnIndex("yazar")));
                                        obj.setYazarID(cursor.getInt(cursor.getColumnIndex("yazarID")));
                                        obj.setGazete(cursor.getString(cursor.getColumnIndex("gazete")));
                                        obj.setID(cursor.getInt(cursor.getColumnIndex("ID")));
                                        obj.setGazeteID(cursor.getInt(cursor.getColumnIndex("gazeteID")));
                                        obj.setContent(cursor.getString(cursor.getColumnIndex("content")));
                                        obj.setTarih(cursor.getString(cursor.getColumnIndex("tarih")));
                                        obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                        obj.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                                        obj.setHit(cursor.getInt(cursor.getColumnIndex("hit")));
                                        obj.setHit_social_facebook(cursor.getInt(cursor.getColumnIndex("hit_social_facebook")));
                                        obj.setHit_social_twitter(cursor.getInt(cursor.getColumnIndex("hit_social_twitter")));
                                        obj.setBramevio_url(cursor.getString(cursor.getColumnIndex("bramevio_url")));
                                        obj.setVip(cursor.getInt(cursor.getColumnIndex("vip")));
                                        obj.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                        obj.setLang_audio(cursor.getString(cursor.getColumnIndex("lang_audio")));
                                        obj.setLang_country(cursor.getString(cursor.getColumnIndex("lang_country")));
                                        obj.setFavicon(cursor.getString(cursor.getColumnIndex("favicon")));
                                        obj.setOrt(cursor.getInt(cursor.getColumnIndex("ort")));
                                        obj.setComment(cursor.getInt(cursor.getColumnIndex("comment")));
                                        obj.setEmoji(cursor.getInt(cursor.getColumnIndex("emoji")));
                                        // Add object to list
                                        items.add((T) obj);
                                    } while (cursor.moveToNext());
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }

                            listener.onLoaded(items);
                        } else if (methodName.equalsIgnoreCase(GET_NEWS)) {
                            // sid is a comma-separated list of source IDs. Each piece is trimmed
                            // and bound as its own argument, joined with OR.
                            String sid = null;

                            if (extras != null) {
                                sid = (String) extras.get("sid");
                            }

                            // Arguments are added in the order their placeholders appear: the
                            // timestamp first when used, then the language, then cid or the source
                            // IDs.
                            List<String> args = new ArrayList<>();
                            if (cat != null) {
                                // With both timestamps, rows at or after minTimestamp are
                                // selected, for fetching newer rows. With maxTimestamp alone, rows
                                // strictly before it are selected, for paging back. minTimestamp
                                // alone is not used, and the unbounded query runs.
                                if (minTimestamp != null && maxTimestamp != null) {
                                    query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS + " WHERE (timestamp >= ? ) AND lang = ? AND cid = ? COLLATE NOCASE ORDER BY timestamp DESC";
                                    // timestamp has INTEGER affinity, so SQLite converts the bound
                                    // timestamp strings to numbers before comparing, and numeric
                                    // order applies.
                                    args.add(minTimestamp);
                                } else if (maxTimestamp != null) {
                                    query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS + " WHERE timestamp < ? AND lang = ? AND cid = ? COLLATE NOCASE ORDER BY timestamp DESC";
                                    args.add(maxTimestamp);
                                } else {
                                    query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS + " WHERE lang = ? AND cid = ? COLLATE NOCASE ORDER BY timestamp DESC";
                                }
                                args.add(String.valueOf(localLang));
                                args.add(String.valueOf(cat.getID()));
                            } else if (sid != null) {
                                // Separate source id's to add to where clause
                                String whereSid = "";
                                List<String> sidArgs = new ArrayList<>();
                                // Worked example: sid "4, 9" splits into two pieces, giving
                                // whereSid " sid = ? OR sid = ?" and sidArgs 4 and 9, so the last
                                // clause becomes ( sid = ? OR sid = ?).
                                String[] sidArray = sid.split(",");
                                boolean first = true;

                                for (String item : sidArray) {
                                    if (first == false) {
                                        whereSid += " OR";
                                    } else {
                                        first = false;
                                    }
                                    whereSid += " sid = ?";
                                    sidArgs.add(item.trim());
                                }

                                if (minTimestamp != null && maxTimestamp != null) {
                                    String whereQuery = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS + " WHERE (timestamp >= ? ) AND lang = ? AND (%s) COLLATE NOCASE ORDER BY timestamp DESC";
                                    // String.format only places the sid clause, which holds
                                    // nothing but placeholders, so the source IDs still go in as
                                    // bound arguments.
                                    query = String.format(whereQuery, whereSid);
                                    args.add(minTimestamp);
                                } else if (maxTimestamp != null) {
                                    String whereQuery = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS + " WHERE timestamp < ? AND lang = ? AND (%s) COLLATE NOCASE ORDER BY timestamp DESC";
                                    query = String.format(whereQuery, whereSid);
                                    args.add(maxTimestamp);
                                } else {
                                    String whereQuery = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS + " WHERE lang = ? AND (%s) COLLATE NOCASE ORDER BY timestamp DESC";
                                    query = String.format(whereQuery, whereSid);
                                }
                                args.add(String.valueOf(localLang));
                                args.addAll(sidArgs);
                            } else {
                                if (minTimestamp != null && maxTimestamp != null) {
                                    query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS + " WHERE (timestamp >= ? ) AND lang = ? COLLATE NOCASE ORDER BY timestamp DESC";
                                    args.add(minTimestamp);
                                } else if (maxTimestamp != null) {
                                    query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS + " WHERE timestamp < ? AND lang = ? COLLATE NOCASE ORDER BY timestamp DESC";
                                    args.add(maxTimestamp);
                                } else {
                                    query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS + " WHERE lang = ? COLLATE NOCASE ORDER BY timestamp DESC";
                                }
                                args.add(String.valueOf(localLang));
                            }

                            // looping through all rows and adding to list
                            Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
                            List<T> items = new ArrayList<>();
                            try {

                                if (cursor.moveToFirst()) {
                                    do {
                                        ServiceObjectNews obj = new ServiceObjectNews();
                                        obj.setID(cursor.getString(cursor.getColumnIndex("ID")));
                                        obj.setSid(cursor.getInt(cursor.getColumnIndex("sid")));
                                        obj.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
                                        obj.setSource(cursor.getString(cursor.getColumnIndex("source")));
                                        obj.setDate(cursor.getString(cursor.getColumnIndex("date")));
                                        obj.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                                        obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                        obj.setDscr(cursor.getString(cursor.getColumnIndex("dscr")));
                                        obj.setContent(cursor.getString(cursor.getColumnIndex("content")));
                                        obj.setImg(cursor.getString(cursor.getColumnIndex("img")));
                                        // timestamp is read as a long, the same value the range
                                        // comparisons above work on.
                                        obj.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                                        obj.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                        obj.setLang_audio(cursor.getString(cursor.getColumnIndex("lang_audio")));

                                        // Add object to list
                                        items.add((T) obj);
                                    } while (cursor.moveToNext());
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }

                            listener.onLoaded(items);
                        } else if (methodName.equalsIgnoreCase(GET_NEWS_FAVS)) {
                            // Same filters as getNews over the news favourites table. The
                            // older-page and unbounded queries stop at 50 rows, while the
                            // both-timestamps query has no limit.
                            String sid = null;

                            if (extras != null) {
                                sid = (String) extras.get("sid");
                            }

                            List<String> args = new ArrayList<>();
                            if (cat != null) {
                                if (minTimestamp != null && maxTimestamp != null) {
                                    query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS_FAVS + " WHERE (timestamp >= ? ) AND lang = ? AND cid = ? COLLATE NOCASE ORDER BY timestamp DESC";
                                    args.add(minTimestamp);
                                } else if (maxTimestamp != null) {
                                    query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS_FAVS + " WHERE timestamp < ? AND lang = ? AND cid = ? COLLATE NOCASE ORDER BY timestamp DESC LIMIT 0, 50";
                                    args.add(maxTimestamp);
                                } else {
                                    query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS_FAVS + " WHERE lang = ? AND cid = ? COLLATE NOCASE ORDER BY timestamp DESC LIMIT 0, 50";
                                }
                                args.add(String.valueOf(localLang));
                                args.add(String.valueOf(cat.getID()));
                            } else if (sid != null) {
                                // Separate source id's to add to where clause
                                String whereSid = "";
                                List<String> sidArgs = new ArrayList<>();
                                String[] sidArray = sid.split(",");
                                boolean first = true;

                                for (String item : sidArray) {
                                    if (first == false) {
                                        whereSid += " OR";
                                    } else {
                                        first = false;
                                    }
                                    whereSid += " sid = ?";
                                    sidArgs.add(item.trim());
                                }

                                if (minTimestamp != null && maxTimestamp != null) {
                                    String whereQuery = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS_FAVS + " WHERE (timestamp >= ? ) AND lang = ? AND (%s) COLLATE NOCASE ORDER BY timestamp DESC";
                                    query = String.format(whereQuery, whereSid);
                                    args.add(minTimestamp);
                                } else if (maxTimestamp != null) {
                                    String whereQuery = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS_FAVS + " WHERE timestamp < ? AND lang = ? AND (%s) COLLATE NOCASE ORDER BY timestamp DESC LIMIT 0, 50";
                                    query = String.format(whereQuery, whereSid);
                                    args.add(maxTimestamp);
                                } else {
                                    String whereQuery = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS_FAVS + " WHERE lang = ? AND (%s) COLLATE NOCASE ORDER BY timestamp DESC LIMIT 0, 50";
                                    query = String.format(whereQuery, whereSid);
                                }
                                args.add(String.valueOf(localLang));
                                args.addAll(sidArgs);
                            } else {
                                if (minTimestamp != null && maxTimestamp != null) {
                                    query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS_FAVS + " WHERE (timestamp >= ? ) AND lang = ? COLLATE NOCASE ORDER BY timestamp DESC";
                                    args.add(minTimestamp);
                                } else if (maxTimestamp != null) {
                                    query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS_FAVS + " WHERE timestamp < ? AND lang = ? COLLATE NOCASE ORDER BY timestamp DESC LIMIT 0, 50";
                                    args.add(maxTimestamp);
                                } else {
                                    query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS_FAVS + " WHERE lang = ? COLLATE NOCASE ORDER BY timestamp DESC LIMIT 0, 50";
                                }
                                args.add(String.valueOf(localLang));
                            }

                            // looping through all rows and adding to list
                            Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
                            List<T> items = new ArrayList<>();
                            try {

                                if (cursor.moveToFirst()) {
                                    do {
                                        ServiceObjectNews obj = new ServiceObjectNews();
                                        obj.setID(cursor.getString(cursor.getColumnIndex("ID")));
                                        obj.setSid(cursor.getInt(cursor.getColumnIndex("sid")));
                                        obj.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
                                        obj.setSource(cursor.getString(cursor.getColumnIndex("source")));
                                        obj.setDate(cursor.getString(cursor.getColumnIndex("date")));
                                        obj.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                                        obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                        obj.setDscr(cursor.getString(cursor.getColumnIndex("dscr")));
                                        obj.setContent(cursor.getString(cursor.getColumnIndex("content")));
                                        obj.setImg(cursor.getString(cursor.getColumnIndex("img")));
                                        obj.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                                        obj.setLang(cursor.getString(cursor.getColumnIndex("lang")));
                                        obj.setLang_audio(cursor.getString(cursor.getColumnIndex("lang_audio")));

                                        // Add object to list
                                        items.add((T) obj);
                                    } while (cursor.moveToNext());
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }

                            listener.onLoaded(items);
                        } else if (methodName.equalsIgnoreCase(GET_NEWSSOURCES)) {

                            query = "SELECT * FROM " + TABLE_BRAMEVIO_NEWS_SOURCES + " WHERE lng = ?";

                            // looping through all rows and adding to list
                            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(localLang)});
                            // Sources are matched on lng exactly, without NOCASE, unlike most
                            // language filters here.
                            List<T> items = new ArrayList<>();
                            try {

                                if (cursor.moveToFirst()) {
                                    do {
                                        ServiceObjectNewsSources obj = new ServiceObjectNewsSources();
                                        obj.setId(cursor.getString(cursor.getColumnIndex("ID")));
                                        obj.setName(cursor.getString(cursor.getColumnIndex("name")));
                                        obj.setLng(cursor.getString(cursor.getColumnIndex("lng")));

                                        // Add object to list
                                        items.add((T) obj);
                                    } while (cursor.moveToNext());
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }

                            listener.onLoaded(items);
                        } else {
                            // An unknown method name delivers null rather than an empty list, so
                            // the listener must handle null.
                            listener.onLoaded(null);
                        }
                    }
                }

        ).start();
    }

    /**
     * Reads the Java-serialized topic map from files/data/topicMap and installs it as
     * mTopicsCache. Any failure, such as the file not existing yet, is logged and leaves the
     * current map. The return value is a new empty map; the loaded data is reached through
     * getTopicsCache.
     */
    public HashMap<String, TopicData> loadTopics(Context context) {

        try {
            File rootDirectory = this.context.getFilesDir();
            File folderBramevioData = new File(rootDirectory, "data");
            File filePath = new File(folderBramevioData, "topicMap");
            // A file holding something other than a HashMap throws ClassCastException on the cast
            // below, and the catch handles it like a missing file.
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(filePath));
            mTopicsCache = (HashMap<String, TopicData>) in.readObject();
            if (mTopicsCache == null)
                mTopicsCache = new HashMap<>();

            in.close();


        } catch (Exception ex) {
            Log.d("Database", "Error load topic");
        }

        return new HashMap<String, TopicData>();
    }

    /**
     * Reads the serialized ttsmap from the app data directory on Android N and later, or before
     * that from the private directory getDir returns. saveTts makes the same choice, so both use
     * one path on a given device. A failure leaves mTtsCache as it was, without logging.
     */
    public HashMap<Long, Integer> loadTts(Context context) {

        try {
            File filePath = null;
            // Context.getDataDir exists from API 24, which is VERSION_CODES.N; older devices use
            // getDir, which creates the directory if needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filePath = context.getDataDir();
            } else {
                filePath = context.getDir("data", Context.MODE_PRIVATE);
            }
            File file = new File(filePath, "ttsmap");
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            mTtsCache = (HashMap<String, Integer>) in.readObject();
            if (mTtsCache == null)
                mTtsCache = new HashMap<>();

            in.close();
        } catch (Exception ex) {
        }

        return new HashMap<Long, Integer>();
    }


    /**
     * Runs once, when the file has no schema yet, building all fourteen tables at the version 5
     * layout. onUpgrade's final block and recreateTables must produce the same columns.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // indexAuto INTEGER PRIMARY KEY aliases SQLite's rowid, so each insert gets a new number,
        // which clear's trimming treats as insertion order. ID here has no unique constraint, so
        // save deletes by ID before each insert.
        String CREATE_TABLE_YAZILAR = "create table " + TABLE_BRAMEVIO_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, isYazarFav INTEGER, cid text, category text)";
        db.execSQL(CREATE_TABLE_YAZILAR);

        // History, saved and activity tables share the yazi columns plus readtime, and only
        // activity adds comment and emoji. None of them has ad, cid or category, which is why
        // their load branches skip those fields.
        String CREATE_TABLE_YAZILAR_USER_HISTORY = "create table " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)";
        db.execSQL(CREATE_TABLE_YAZILAR_USER_HISTORY);

        String CREATE_TABLE_YAZILAR_USER_HISTORY_SAVED = "create table " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)";
        db.execSQL(CREATE_TABLE_YAZILAR_USER_HISTORY_SAVED);

        String CREATE_TABLE_YAZILAR_USER_HISTORY_ACTIVITY = "create table " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER, comment INTEGER, emoji INTEGER)";
        db.execSQL(CREATE_TABLE_YAZILAR_USER_HISTORY_ACTIVITY);

        // isPinned defaults to 0, so rows inserted without it read as not pinned.
        String CREATE_TABLE_GAZETELER = "create table " + TABLE_BRAMEVIO_GAZETELER + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, gazete text, blog INTEGER, favicon text, lang text, langLong text, sum INTEGER, isPinned INTEGER DEFAULT 0)";
        db.execSQL(CREATE_TABLE_GAZETELER);

        String CREATE_TABLE_GAZETELER_FAV = "create table " + TABLE_BRAMEVIO_GAZETELER_FAV + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, gazete text, lang text)";
        db.execSQL(CREATE_TABLE_GAZETELER_FAV);

        // The language ID is text; save deletes by it with NOCASE before inserting.
        String CREATE_TABLE_LANGUAGES = "create table " + TABLE_BRAMEVIO_LANGUAGES + " (indexAuto INTEGER PRIMARY KEY, ID text, country_code text, country_name text, lang_code text, lang_name text)";
        db.execSQL(CREATE_TABLE_LANGUAGES);

        String CREATE_TABLE_YAZARLAR = "create table " + TABLE_BRAMEVIO_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0, cid text, category text)";
        db.execSQL(CREATE_TABLE_YAZARLAR);

        String CREATE_TABLE_YAZARLAR_FAV = "create table " + TABLE_BRAMEVIO_YAZARLAR_FAV + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, gazete text, lang text)";
        db.execSQL(CREATE_TABLE_YAZARLAR_FAV);

        // Detail rows back mYaziCache. save and updateYaziCache delete a row here whenever they
        // drop its entry from that list, keeping the two the same size.
        String CREATE_TABLE_YAZI_DETAIL = "create table " + TABLE_BRAMEVIO_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)";
        db.execSQL(CREATE_TABLE_YAZI_DETAIL);

        // ID TEXT UNIQUE makes a second insert with the same ID fail. SQLiteDatabase.insert
        // reports that by returning -1 instead of throwing, which is why save deletes the old row
        // first.
        String CREATE_TABLE_NEWS = "create table " + TABLE_BRAMEVIO_NEWS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)";
        db.execSQL(CREATE_TABLE_NEWS);

        String CREATE_TABLE_NEWS_FAVS = "create table " + TABLE_BRAMEVIO_NEWS_FAVS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)";
        db.execSQL(CREATE_TABLE_NEWS_FAVS);

        String CREATE_TABLE_NEWS_SOURCES = "create table " + TABLE_BRAMEVIO_NEWS_SOURCES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, lng TEXT)";
        db.execSQL(CREATE_TABLE_NEWS_SOURCES);

        // ID is unique across every type and language, so a category ID can be stored for only one
        // type and language at a time.
        String CREATE_TABLE_CATEGORIES = "create table " + TABLE_BRAMEVIO_CATEGORIES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, safeurl TEXT, type INTEGER, lang TEXT)";
        db.execSQL(CREATE_TABLE_CATEGORIES);
    }

    /**
     * Blocks run in order and add up: an upgrade from version 3 runs the version 4 and 5 blocks,
     * and one from version 1 runs all four. Later blocks drop and rebuild tables that earlier ones
     * just built, so the result is the version 5 schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops and rebuilds the yazar favourites, yazar, yazi and history tables, so their rows
        // are lost.
        if (oldVersion < 2) {
            String CREATE_TABLE_YAZARLAR_FAV_2 = "create table " + TABLE_BRAMEVIO_YAZARLAR_FAV + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, gazete text, lang text)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZARLAR_FAV);
            db.execSQL(CREATE_TABLE_YAZARLAR_FAV_2);

            String CREATE_TABLE_YAZARLAR_2 = "create table " + TABLE_BRAMEVIO_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZARLAR);
            db.execSQL(CREATE_TABLE_YAZARLAR_2);

            String CREATE_TABLE_YAZILAR_2 = "create table " + TABLE_BRAMEVIO_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, readstate text, isYazarFav INTEGER)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR);
            db.execSQL(CREATE_TABLE_YAZILAR_2);

            String CREATE_TABLE_YAZILAR_USER_HISTORY_2 = "create table " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readstate text, readtime text, isYazarFav INTEGER)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY);
            db.execSQL(CREATE_TABLE_YAZILAR_USER_HISTORY_2);
        }

        // Empties news and gazete rows, adds a lang column to news and creates the language table.
        if (oldVersion < 3) {
            String CREATE_TABLE_LANGUAGES_3 = "create table " + TABLE_BRAMEVIO_LANGUAGES + " (indexAuto INTEGER PRIMARY KEY, ID text, country_code text, country_name text, lang_code text, lang_name text)";
            db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_NEWS);
            db.execSQL("ALTER TABLE " + TABLE_BRAMEVIO_NEWS + " ADD COLUMN lang text");
            db.execSQL(CREATE_TABLE_LANGUAGES_3);
            db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_GAZETELER);
        }

        // Drops and rebuilds the history, saved, activity, news, news favourites, yazi detail,
        // yazi and yazar tables, and creates news sources and categories without dropping them
        // first.
        if (oldVersion < 4) {
            //Re-create tables.
            String CREATE_TABLE_YAZILAR_USER_HISTORY_2 = "create table " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY);
            db.execSQL(CREATE_TABLE_YAZILAR_USER_HISTORY_2);

            String CREATE_TABLE_YAZILAR_USER_HISTORY_SAVED_3 = "create table " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED);
            db.execSQL(CREATE_TABLE_YAZILAR_USER_HISTORY_SAVED_3);

            String CREATE_TABLE_YAZILAR_USER_HISTORY_ACTIVITY_3 = "create table " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER, comment INTEGER, emoji INTEGER)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY);
            db.execSQL(CREATE_TABLE_YAZILAR_USER_HISTORY_ACTIVITY_3);

            String CREATE_TABLE_NEWS_FAVS_3 = "create table " + TABLE_BRAMEVIO_NEWS_FAVS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_NEWS_FAVS);
            db.execSQL(CREATE_TABLE_NEWS_FAVS_3);

            String CREATE_TABLE_NEWS_3 = "create table " + TABLE_BRAMEVIO_NEWS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_NEWS);
            db.execSQL(CREATE_TABLE_NEWS_3);

            String CREATE_TABLE_YAZI_DETAIL_3 = "create table " + TABLE_BRAMEVIO_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZI_DETAIL);
            db.execSQL(CREATE_TABLE_YAZI_DETAIL_3);

            String CREATE_TABLE_NEWS_SOURCES_3 = "create table " + TABLE_BRAMEVIO_NEWS_SOURCES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, lng TEXT)";
            db.execSQL(CREATE_TABLE_NEWS_SOURCES_3);

            String CREATE_TABLE_CATEGORIES_3 = "create table " + TABLE_BRAMEVIO_CATEGORIES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, safeurl TEXT, type INTEGER, lang TEXT)";
            db.execSQL(CREATE_TABLE_CATEGORIES_3);

            // With cid and category data for yazarlar and yazilar.
            String CREATE_TABLE_YAZILAR_3 = "create table " + TABLE_BRAMEVIO_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, isYazarFav INTEGER, cid text, category text)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR);
            db.execSQL(CREATE_TABLE_YAZILAR_3);

            String CREATE_TABLE_YAZI_DETAIL_4 = "create table " + TABLE_BRAMEVIO_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZI_DETAIL);
            db.execSQL(CREATE_TABLE_YAZI_DETAIL_4);

            String CREATE_TABLE_YAZARLAR_3 = "create table " + TABLE_BRAMEVIO_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0, cid text, category text)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZARLAR);
            db.execSQL(CREATE_TABLE_YAZARLAR_3);

            // Gazete rows are emptied but the table is kept, so GAZETELER_FAV pins survive and
            // isPinned is rebuilt from them on the next gazete save.
            db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_GAZETELER);
        }

        // Rebuilds almost every table, so moving to version 5 drops history, saved items,
        // activity, news and cached lists. GAZETELER_FAV and YAZARLAR_FAV are never dropped, and
        // GAZETELER keeps its schema but loses its rows. recreateTables repeats this block and must stay
        // in step with it.
        if (oldVersion < 5) {
            // Unlike the version 4 block, this one drops news sources and categories before
            // creating them, so it works whether or not those tables already exist.
            String CREATE_TABLE_LANGUAGES_5 = "create table " + TABLE_BRAMEVIO_LANGUAGES + " (indexAuto INTEGER PRIMARY KEY, ID text, country_code text, country_name text, lang_code text, lang_name text)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_LANGUAGES);
            db.execSQL(CREATE_TABLE_LANGUAGES_5);

            String CREATE_TABLE_YAZILAR_USER_HISTORY_2 = "create table " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY);
            db.execSQL(CREATE_TABLE_YAZILAR_USER_HISTORY_2);

            String CREATE_TABLE_YAZILAR_USER_HISTORY_SAVED_3 = "create table " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED);
            db.execSQL(CREATE_TABLE_YAZILAR_USER_HISTORY_SAVED_3);

            String CREATE_TABLE_YAZILAR_USER_HISTORY_ACTIVITY_3 = "create table " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER, comment INTEGER, emoji INTEGER)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY);
            db.execSQL(CREATE_TABLE_YAZILAR_USER_HISTORY_ACTIVITY_3);

            String CREATE_TABLE_NEWS_FAVS_3 = "create table " + TABLE_BRAMEVIO_NEWS_FAVS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_NEWS_FAVS);
            db.execSQL(CREATE_TABLE_NEWS_FAVS_3);

            String CREATE_TABLE_NEWS_3 = "create table " + TABLE_BRAMEVIO_NEWS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_NEWS);
            db.execSQL(CREATE_TABLE_NEWS_3);

            String CREATE_TABLE_YAZI_DETAIL_3 = "create table " + TABLE_BRAMEVIO_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZI_DETAIL);
            db.execSQL(CREATE_TABLE_YAZI_DETAIL_3);

            String CREATE_TABLE_NEWS_SOURCES_3 = "create table " + TABLE_BRAMEVIO_NEWS_SOURCES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, lng TEXT)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_NEWS_SOURCES);
            db.execSQL(CREATE_TABLE_NEWS_SOURCES_3);

            String CREATE_TABLE_CATEGORIES_3 = "create table " + TABLE_BRAMEVIO_CATEGORIES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, safeurl TEXT, type INTEGER, lang TEXT)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_CATEGORIES);
            db.execSQL(CREATE_TABLE_CATEGORIES_3);

            // With cid and category data for yazarlar and yazilar.
            String CREATE_TABLE_YAZILAR_3 = "create table " + TABLE_BRAMEVIO_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, isYazarFav INTEGER, cid text, category text)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR);
            db.execSQL(CREATE_TABLE_YAZILAR_3);

            String CREATE_TABLE_YAZI_DETAIL_4 = "create table " + TABLE_BRAMEVIO_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZI_DETAIL);
            db.execSQL(CREATE_TABLE_YAZI_DETAIL_4);

            String CREATE_TABLE_YAZARLAR_3 = "create table " + TABLE_BRAMEVIO_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0, cid text, category text)";
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZARLAR);
            db.execSQL(CREATE_TABLE_YAZARLAR_3);

            db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_GAZETELER);
        }
    }

    /**
     * Memory only, like addTopic; saveTopics must run for the removal to reach the file.
     */
    public void removeTopic(TopicData topicData) {
        mTopicsCache.remove(topicData.topic);
    }

    /**
     * A delete with a null where clause removes every history row, and mMapRead is cleared to
     * match, so isRead turns false for all.
     */
    public void removeYaziHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BRAMEVIO_YAZILAR_USER_HISTORY, null, new String[]{});
        mMapRead.clear();
    }

    /**
     * Deletes each listed yazi's history rows in one transaction, committed together at the end.
     * mMapRead loses each ID as its delete runs.
     */
    public void removeYaziHistory(ArrayList<ServiceObjectYazi> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (ServiceObjectYazi yazi : list) {
            db.delete(TABLE_BRAMEVIO_YAZILAR_USER_HISTORY, "ID = ?", new String[]{String.valueOf(yazi.getID())});
            mMapRead.remove(yazi.getID());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes every history row with this ID on the caller's thread and drops it from mMapRead.
     */
    public void removeYaziHistory(ServiceObjectYazi yazi) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BRAMEVIO_YAZILAR_USER_HISTORY, "ID = ?", new String[]{String.valueOf(yazi.getID())});
        mMapRead.remove(yazi.getID());
    }

    /**
     * Removes every saved row and empties mMapSaved, so isSaved turns false for all.
     */
    public void removeYaziHistorySaved() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED, null, new String[]{});
        mMapSaved.clear();
    }

    /**
     * Same single-transaction removal as the history version, over the saved table and mMapSaved.
     */
    public void removeYaziHistorySaved(ArrayList<ServiceObjectYazi> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (ServiceObjectYazi yazi : list) {
            db.delete(TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED, "ID = ?", new String[]{String.valueOf(yazi.getID())});
            mMapSaved.remove(yazi.getID());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes list into the table chosen by methodName on a new thread. For most names each element
     * is deleted by ID and reinserted, so each ID keeps one row. listener is required and receives
     * the same list object it was given.
     */
    public void save(final String methodName, final List<T> list, final String lang, final OnSavedListener listener) {
        // A null list returns before any thread starts and calls the listener on the caller's
        // thread.
        if (list == null) {
            listener.onSaved(list);
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Everything below, including the onSaved call, runs with saveLock held, so a slow
                // listener delays the next save.
                synchronized (Database.saveLock) {
                    SQLiteDatabase db = Database.this.getWritableDatabase();
                    String localLang = lang;

                    // Without a lang argument the current language is looked up; category and news
                    // rows store this value as their language.
                    if (localLang == null) {
                        try {
                            localLang = AppUtils.getCurrentLanguageName();
                        } catch (Exception ex) {

                        }
                    }
                    // Make sure we have favorites data saved in our memory.
                    if (methodName.equalsIgnoreCase(GET_YAZAR_LIST)) {
                        mFavYazarlar.clear();
                        //Init yazar favorite list
                        Cursor cursor = db.query(false, TABLE_BRAMEVIO_YAZARLAR_FAV, new String[]{"ID"}, null, null, null, null, null, null);
                        while (cursor.moveToNext()) {
                            mFavYazarlar.add(cursor.getInt(cursor.getColumnIndex("ID")));
                        }
                        cursor.close();
                    }

                    // Refreshing mFavGazeteler before the loop lets isGazeteFromFavorites set
                    // isPinned from the current favourites table on each saved gazete.
                    if (methodName.equalsIgnoreCase(GET_LIST)) {
                        mFavGazeteler.clear();
                        //Init gazete favorite list
                        Cursor cursor = db.query(false, TABLE_BRAMEVIO_GAZETELER_FAV, new String[]{"ID"}, null, null, null, null, null, null);
                        while (cursor.moveToNext()) {
                            mFavGazeteler.add(cursor.getInt(cursor.getColumnIndex("ID")));
                        }
                        cursor.close();
                    }

                    // -1 means no category step. Only getList and getNewsSources replace
                    // categories, as type 0 and type 1.
                    int categoryType = -1;

                    // Category type: 0 for gazete lists, 1 for news sources
                    if (methodName.equalsIgnoreCase(GET_LIST)) {
                        categoryType = 0;
                    } else if (methodName.equalsIgnoreCase(GET_NEWSSOURCES)) {
                        categoryType = 1;
                    }

                    if (categoryType != -1) {
                        // Remove all rows of type for the given lang.
                        db.beginTransaction();
                        try {
                            // The bulk delete of this type and language runs first, so categories
                            // missing from the new list disappear.
                            db.delete(TABLE_BRAMEVIO_CATEGORIES, "type = " + categoryType + " AND lang = ?", new String[]{String.valueOf(localLang)});

                            // And add fresh ones
                            if (AppConstants.AppState.categories != null) {
                                for (ServiceObjectCategory item : AppConstants.AppState.categories) {
                                    ContentValues values = new ContentValues();
                                    values.put("ID", item.getID());
                                    values.put("name", item.getName());
                                    values.put("safeurl", item.getSafeurl());
                                    values.put("type", categoryType);
                                    values.put("lang", localLang);

                                    // Check existance and add it if not exist...
                                    int result = db.delete(TABLE_BRAMEVIO_CATEGORIES, "ID = ? AND type = " + categoryType + " AND lang = ?", new String[]{String.valueOf(item.getID()), String.valueOf(localLang)});
                                    // result counts the rows the per-item delete removed. After
                                    // the bulk delete it is normally 0, so the item is inserted.
                                    if (result == 0) {
                                        // Insert row
                                        db.insert(TABLE_BRAMEVIO_CATEGORIES, null, values);
                                    }
                                }
                                // The transaction is marked successful only when categories is
                                // non-null and the loop finishes. Otherwise endTransaction rolls
                                // back, the bulk delete of this type and language is undone, and
                                // the old category rows stay.
                                db.setTransactionSuccessful();
                            }
                        } catch (Exception ex) {

                        }
                        db.endTransaction();
                    }

                    // A second transaction for the rows themselves, separate from the category
                    // one, so a failure here does not undo category changes already committed.
                    db.beginTransaction();
                    try {
                        for (T obj : list) {
                            // The three yazi method names share one table and one row shape.
                            if (methodName.equalsIgnoreCase(GET_THEMALL) || methodName.equalsIgnoreCase(GET_DAILYYAZI) || methodName.equalsIgnoreCase(GET_LAST5YAZI)) {
                                // Classes of ServiceObjectYazi
                                ServiceObjectYazi so = (ServiceObjectYazi) obj;

                                ContentValues values = new ContentValues();
                                values.put("yazar", so.getYazar());
                                values.put("yazarID", so.getYid());
                                values.put("gazete", so.getGazete());
                                values.put("ID", so.getID());
                                values.put("gazeteID", so.getGid());
                                values.put("title", so.getTitle());
                                values.put("description", so.getDscr());
                                values.put("tarih", so.getTarih());
                                values.put("total", so.getTotal());
                                values.put("floor", so.getFloor());
                                values.put("lang", so.getLang());
                                try {
                                    // teaser and ad go in as JSON text from a new ObjectMapper. If
                                    // serialization fails, the column is left out of values and
                                    // the insert stores NULL for it.
                                    values.put("teaser", new ObjectMapper().writeValueAsString(so.getTeaser()));
                                    values.put("ad", new ObjectMapper().writeValueAsString(so.getAd()));
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }

                                values.put("favicon", so.getFavicon());
                                // isYazarFav comes from mFavYazarlar as it stands; this branch
                                // does not refresh that set, so it reflects the last getYazarList
                                // load or save and any toggles.
                                values.put("isYazarFav", isYazarFromFavorites(so.getYid()));
                                values.put("cid", so.getCid());
                                values.put("category", so.getCategory());

                                // Add to database...
                                db.delete(TABLE_BRAMEVIO_YAZILAR, "ID = " + so.getID(), null);
                                // Deleting by ID first keeps one YAZILAR row per ID, and the
                                // reinsert gets a fresh indexAuto, which places the row at the
                                // newest end for clear's trimming.
                                db.insert(TABLE_BRAMEVIO_YAZILAR, null, values);
                            } else if (methodName.equalsIgnoreCase(GET_USER_HISTORY)) {
                                ServiceObjectYazi so = (ServiceObjectYazi) obj;
                                // History rows go through the shared writer, which also records
                                // the ID in mMapRead.
                                addYaziHistoryToYaziHistoryList(so, db);
                            } else if (methodName.equalsIgnoreCase(GET_USER_SAVED)) {
                                ServiceObjectYazi so = (ServiceObjectYazi) obj;
                                // The saved writer stamps the current time as readtime and records
                                // the ID in mMapSaved.
                                addYaziHistoryToYaziHistorySavedList(so, db);
                            } else if (methodName.equalsIgnoreCase(GET_USER_ACTIVITY)) {
                                ServiceObjectYazi so = (ServiceObjectYazi) obj;
                                // Each element must be a ServiceObjectUserActivity, since the
                                // writer casts it.
                                addYaziHistoryToYaziHistoryActivityList(so, db);
                            } else if (methodName.equalsIgnoreCase(GET_LIST)) {
                                ServiceObjectGazete so = (ServiceObjectGazete) obj;

                                ContentValues values = new ContentValues();
                                values.put("ID", so.getID());
                                values.put("gazete", so.getGazete());
                                values.put("blog", so.getBlog());
                                values.put("favicon", so.getFavicon());
                                values.put("lang", so.getLang());
                                values.put("langLong", so.getLangLong());
                                values.put("sum", so.getSum());
                                // isPinned is taken from mFavGazeteler, refreshed at the top of
                                // this run, so a fresh list keeps the pins the user set locally.
                                values.put("isPinned", isGazeteFromFavorites(so.getID()));
                                // Add to database...
                                db.delete(TABLE_BRAMEVIO_GAZETELER, "ID = " + so.getID(), null);
                                db.insert(TABLE_BRAMEVIO_GAZETELER, null, values);

                            } else if (methodName.equalsIgnoreCase(GET_LANGUAGES)) {
                                ServiceObjectLanguage so = (ServiceObjectLanguage) obj;

                                ContentValues values = new ContentValues();
                                values.put("ID", so.getID());
                                values.put("lang_code", so.getLang_code());
                                values.put("lang_name", so.getLang_name());
                                values.put("country_code", so.getCountry_code());
                                values.put("country_name", so.getCountry_name());

                                // Add to database...
                                db.delete(TABLE_BRAMEVIO_LANGUAGES, "ID = ? COLLATE NOCASE", new String[]{String.valueOf(so.getID())});
                                // Language IDs are deleted with NOCASE, so two IDs that differ
                                // only in letter case end up as one row.
                                db.insert(TABLE_BRAMEVIO_LANGUAGES, null, values);
                            } else if (methodName.equalsIgnoreCase(GET_YAZAR_LIST)) {
                                ServiceObjectYazar so = (ServiceObjectYazar) obj;

                                ContentValues values = new ContentValues();
                                values.put("ID", so.getID());
                                values.put("yazar", so.getYazar());
                                values.put("hit", so.getHit());
                                values.put("gid", so.getGid());
                                values.put("gazete", so.getGazete());
                                values.put("lang", so.getLang());
                                // isFav comes from mFavYazarlar, refreshed at the top of this run
                                // for getYazarList.
                                values.put("isFav", isYazarFromFavorites(so.getID()));
                                values.put("cid", so.getCid());
                                values.put("category", so.getCategory());

                                // Add to database...
                                db.delete(TABLE_BRAMEVIO_YAZARLAR, "ID = " + so.getID(), null);
                                db.insert(TABLE_BRAMEVIO_YAZARLAR, null, values);
                            } else if (methodName.equalsIgnoreCase(GET_GAZETE_YAZI_SAYILARI)) {
                                // No insert: a gazete not already stored is skipped, because the
                                // update matches no row.
                                ServiceObjectGazete so = (ServiceObjectGazete) obj;

                                ContentValues values = new ContentValues();
                                values.put("sum", so.getSum());
                                // Add to database...
                                db.update(TABLE_BRAMEVIO_GAZETELER, values, "ID = " + so.getID(), null);
                            } else if (methodName.equalsIgnoreCase(GET_YAZI)) {
                                // Classes of ServiceObjectYaziDetail
                                ServiceObjectYaziDetail so = (ServiceObjectYaziDetail) obj;

                                ContentValues values = new ContentValues();
                                values.put("yazar", so.getYazar());
                                values.put("yazarID", so.getYazarID());
                                values.put("gazete", so.getGazete());
                                values.put("ID", so.getID());
                                values.put("gazeteID", so.getGazeteID());
                                values.put("content", so.getContent());
                                values.put("tarih", so.getTarih());
                                values.put("title", so.getTitle());
                                values.put("url", so.getUrl());
                                values.put("hit", so.getHit());
                                values.put("hit_social_facebook", so.getHit_social_facebook());
                                values.put("hit_social_twitter", so.getHit_social_twitter());
                                values.put("bramevio_url", so.getBramevio_url());
                                values.put("vip", so.getVip());
                                values.put("lang", so.getLang());
                                values.put("lang_audio", so.getLang_audio());
                                values.put("lang_country", so.getLang_country());
                                values.put("favicon", so.getFavicon());
                                values.put("ort", so.getOrt());
                                values.put("comment", so.getComment());
                                values.put("emoji", so.getEmoji());

                                // Add to database...
                                db.delete(TABLE_BRAMEVIO_YAZI_DETAIL, "ID = " + so.getID(), null);
                                // The delete just above keeps one detail row per ID. The bounding
                                // below runs only when visibleCount is above 0; at 0 or less neither
                                // the list nor the table is trimmed here.
                                db.insert(TABLE_BRAMEVIO_YAZI_DETAIL, null, values);

                                // Make sure we dont exceed max yazi cache count..
                                if (AppConstants.AppState.visibleCount > 0) {
                                    // Check if yazi exist in yazi cache
                                    boolean yaziExist = false;
                                    for (ServiceObjectYaziDetail yaziObj : mYaziCache) {
                                        if (yaziObj.getID() == so.getID()) {
                                            yaziExist = true;
                                            break;
                                        }
                                    }

                                    // If yazi didnt exist, then add to cache list and drop the oldest one on overflow
                                    if (!yaziExist) {
                                        mYaziCache.add(so);
                                        // Eviction is first-in, first-out by position in
                                        // mYaziCache, not by last use. Worked example: visibleCount =
                                        // 3 and the cache holds [A, B, C]. Saving D gives [A, B,
                                        // C, D], and size 4 > 3, so A's row is deleted in this
                                        // same transaction and the cache becomes [B, C, D].
                                        // Re-saving B later leaves this order unchanged.
                                        if (mYaziCache.size() > AppConstants.AppState.visibleCount) {
                                            db.delete(TABLE_BRAMEVIO_YAZI_DETAIL, "ID = " + mYaziCache.get(0).getID(), null);

                                            // Remove first element
                                            mYaziCache.remove(0);
                                        }
                                    }
                                }

                            } else if (methodName.equalsIgnoreCase(GET_NEWS)) {
                                ServiceObjectNews so = (ServiceObjectNews) obj;

                                ContentValues values = new ContentValues();
                                values.put("ID", so.getID());
                                values.put("sid", so.getSid());
                                values.put("cid", so.getCid());
                                values.put("source", so.getSource());
                                values.put("date", so.getDate());
                                values.put("url", so.getUrl());
                                values.put("title", so.getTitle());
                                values.put("dscr", so.getDscr());
                                values.put("content", so.getContent());
                                values.put("img", so.getImg());
                                values.put("timestamp", so.getTimestamp());
                                // The language is taken from localLang, not from the object, so
                                // loads filtered by lang find news under the language it was saved
                                // for.
                                values.put("lang", localLang);
                                values.put("lang_audio", so.getLang_audio());

                                // Add to database...
                                db.delete(TABLE_BRAMEVIO_NEWS, "ID = ?", new String[]{String.valueOf(so.getID())});
                                db.insert(TABLE_BRAMEVIO_NEWS, null, values);
                            } else if (methodName.equalsIgnoreCase(GET_NEWS_FAVS)) {
                                // Same mapping as news into the favourites table, also
                                // delete-then-insert by the unique ID.
                                ServiceObjectNews so = (ServiceObjectNews) obj;

                                ContentValues values = new ContentValues();
                                values.put("ID", so.getID());
                                values.put("sid", so.getSid());
                                values.put("cid", so.getCid());
                                values.put("source", so.getSource());
                                values.put("date", so.getDate());
                                values.put("url", so.getUrl());
                                values.put("title", so.getTitle());
                                values.put("dscr", so.getDscr());
                                values.put("content", so.getContent());
                                values.put("img", so.getImg());
                                values.put("timestamp", so.getTimestamp());
                                values.put("lang", localLang);
                                values.put("lang_audio", so.getLang_audio());

                                // Add to database...
                                db.delete(TABLE_BRAMEVIO_NEWS_FAVS, "ID = ?", new String[]{String.valueOf(so.getID())});
                                db.insert(TABLE_BRAMEVIO_NEWS_FAVS, null, values);
                            } else if (methodName.equalsIgnoreCase(GET_NEWSSOURCES)) {
                                ServiceObjectNewsSources so = (ServiceObjectNewsSources) obj;

                                ContentValues values = new ContentValues();
                                values.put("ID", so.getId());
                                values.put("name", so.getName());
                                values.put("lng", so.getLng());

                                // Add to database...
                                db.delete(TABLE_BRAMEVIO_NEWS_SOURCES, "ID = ?", new String[]{String.valueOf(so.getId())});
                                // Source lng comes from the object, unlike news rows, which take
                                // localLang.
                                db.insert(TABLE_BRAMEVIO_NEWS_SOURCES, null, values);
                            }
                        }
                        // Marked successful only after every element is written. onSaved runs
                        // next, still inside the transaction, and endTransaction then commits.
                        db.setTransactionSuccessful();
                        listener.onSaved(list);
                    } catch (SQLException ex) {
                        // On SQLException the listener is not called, and endTransaction rolls
                        // back every row of this batch. Exceptions of other types are not caught
                        // here.
                        Log.d("Database.java", ex.toString());
                    } finally {
                        db.endTransaction();
                    }
                }
            }
        };

        // save returns as soon as the thread starts; completion is known only through the
        // listener.
        new Thread(runnable).start();

    }

    /**
     * Serializes mTopicsCache to files/data/topicMap, creating the data folder if needed and
     * replacing any old file. Failures are logged, and by then the old file may already be
     * deleted.
     */
    public void saveTopics() {
        try {
            File rootDirectory = context.getApplicationContext().getFilesDir();
            File folderBramevioData = new File(rootDirectory, "data");
            if (!folderBramevioData.exists()) {
                folderBramevioData.mkdir();
            }
            File filePath = new File(folderBramevioData, "topicMap");
            if (filePath.exists()) {
                filePath.delete();
            }
            // The old file is deleted before writing, so a failure during writeObject leaves an
            // empty or partial topicMap, which loadTopics then treats as a failed load.
            filePath.createNewFile();

            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath));
            out.writeObject(mTopicsCache);
            out.flush();
            out.close();

        } catch (Exception ex) {
            Log.d("Database", "Error save topic");
        }
    }

    /**
     * Writes mTtsCache to the same ttsmap path loadTts reads, replacing its content; errors are
     * dropped without logging.
     */
    public void saveTts(Context context) {
        try {
            ObjectOutputStream out;
            File filePath = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filePath = context.getDataDir();
            } else {
                filePath = context.getDir("data", Context.MODE_PRIVATE);
            }
            File file = new File(filePath, "ttsmap");
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(mTtsCache);
            out.flush();
            out.close();
        } catch (Exception ex) {

        }
    }

    /**
     * Changes memory only until saveTts runs; clear's daily branch empties the map and writes it
     * out.
     */
    public void setLastTtsIndex(String ssml, Integer index) {
        mTtsCache.put(ssml, index);
    }

    /**
     * Replaces the map reference, so later addTopic, removeTopic and saveTopics act on the map
     * passed in.
     */
    public void setTopicsCache(HashMap<String, TopicData> map) {
        this.mTopicsCache = map;
    }

    /**
     * Flips the pinned state held on the object and applies it through the two-argument form.
     */
    public void toggleGazeteFav(ServiceObjectGazete obj) {
        toggleGazeteFav(obj, !obj.isPinned());
    }

    /**
     * Sets the object's pinned flag, adds or removes the favourite row and the ID in
     * mFavGazeteler, and writes isPinned on the gazete row, all on the caller's thread without a
     * transaction.
     */
    public void toggleGazeteFav(ServiceObjectGazete obj, boolean isFavorite) {
        obj.setPinned(isFavorite);
        SQLiteDatabase db = this.getWritableDatabase();

        // Save gazete on favorites list
        if (obj.isPinned() == true) {
            ContentValues values = new ContentValues();
            values.put("ID", obj.getID());
            values.put("gazete", obj.getGazete());
            values.put("lang", obj.getLang());
            // Pinning inserts without checking for an existing favourite row with this ID.
            db.insert(TABLE_BRAMEVIO_GAZETELER_FAV, null, values);

            mFavGazeteler.add(obj.getID());
        } else {
            // Unpinning deletes every favourite row with this ID, however many pins added.
            db.delete(TABLE_BRAMEVIO_GAZETELER_FAV, "ID = " + obj.getID(), null);

            mFavGazeteler.remove(obj.getID());
        }

        ContentValues values = new ContentValues();
        values.put("isPinned", (obj.isPinned() == true) ? 1 : 0);
        // Only the stored gazete row is updated; gazete objects other callers already hold keep
        // their old flag until reloaded.
        db.update(TABLE_BRAMEVIO_GAZETELER, values, "ID = " + obj.getID(), null);

    }

    /**
     * Flips the state stored on obj. A null obj throws here, before the null check in the
     * two-argument form is reached.
     */
    public void toggleYazarFav(ServiceObjectYazar obj) {
        toggleYazarFav(obj, !obj.getIsFav());
    }

    /**
     * Writes the new state to several places so views agree: the favourite row and mFavYazarlar,
     * the yazar row's isFav, and isYazarFav on every yazi and history row of that yazar. Saved and
     * activity rows keep the isYazarFav they were written with.
     */
    public void toggleYazarFav(ServiceObjectYazar obj, boolean isFavorite) {
        if (obj == null) {
            return;
        }
        obj.setIsFav(isFavorite);
        SQLiteDatabase db = this.getWritableDatabase();

        // Save yazar on favorites list
        if (obj.getIsFav() == true) {
            ContentValues values = new ContentValues();
            values.put("ID", obj.getID());
            values.put("yazar", obj.getYazar());
            values.put("gazete", obj.getGazete());
            values.put("lang", obj.getLang());
            db.insert(TABLE_BRAMEVIO_YAZARLAR_FAV, null, values);

            mFavYazarlar.add(obj.getID());
        } else {
            db.delete(TABLE_BRAMEVIO_YAZARLAR_FAV, "ID = " + obj.getID(), null);

            mFavYazarlar.remove(obj.getID());
        }

        // Update yazar models & yazi models isYazarFav
        ContentValues values = new ContentValues();
        values.put("isFav", (obj.getIsFav() == true) ? 1 : 0);

        ContentValues values_yazi = new ContentValues();
        values_yazi.put("isYazarFav", (obj.getIsFav() == true) ? 1 : 0);

        // Updates matching no row change nothing, and the favourite row written above stays either
        // way.
        db.update(TABLE_BRAMEVIO_YAZARLAR, values, "ID = " + obj.getID(), null);
        db.update(TABLE_BRAMEVIO_YAZILAR, values_yazi, "yazarID = " + obj.getID(), null);
        db.update(TABLE_BRAMEVIO_YAZILAR_USER_HISTORY, values_yazi, "yazarID = " + obj.getID(), null);
    }

    /**
     * Trims mYaziCache and YAZI_DETAIL from the front down to visibleCount entries, and does nothing
     * when visibleCount is 0 or less.
     */
    public void updateYaziCache() {
        // Make sure we dont exceed max yazi cache count..
        if (AppConstants.AppState.visibleCount > 0) {
            // Worked example: 7 cached entries with visibleCount = 5 give deleteCount 2, so the first
            // two are removed.
            int deleteCount = mYaziCache.size() - AppConstants.AppState.visibleCount;

            if (deleteCount > 0) {
                for (int i = 0; i < deleteCount; i++) {
                    ServiceObjectYaziDetail tempObject = mYaziCache.get(0);
                    // getWritableDatabase returns the helper's already open database, so calling
                    // it inside the loop does not reopen the file.
                    SQLiteDatabase db = Database.this.getWritableDatabase();
                    db.delete(TABLE_BRAMEVIO_YAZI_DETAIL, "ID = " + tempObject.getID(), null);

                    // Remove first element
                    mYaziCache.remove(0);
                }
            }
        }
    }

    /**
     * Records the first read only: when a history row with this ID already exists, nothing
     * changes, so its readtime stays the first one.
     */
    public void updateYaziReadstate(ServiceObjectYazi obj) {
        // Check if user history exist, if not then add
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT COUNT(ID) FROM " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY + " WHERE ID = " + obj.getID();
        SQLiteStatement statement = db.compileStatement(sql);
        // The COUNT runs through a compiled statement that is closed before any write follows.
        long count = statement.simpleQueryForLong();
        statement.close();
        if (count <= 0) {
            // Add to user history
            obj.setReadtime(AppUtils.getCurrentDateTime());
            // readtime was set on the caller's object as well, so after the call that object
            // carries the stored value.
            addYaziHistoryToYaziHistoryList(obj, db);
        }
    }

    /**
     * Upserts one activity row by ID, updating when a row exists and inserting otherwise. It works
     * on the db it is given, so when called from save it joins that transaction. The casts below
     * require a ServiceObjectUserActivity.
     */
    private void addYaziHistoryToYaziHistoryActivityList(ServiceObjectYazi so, SQLiteDatabase db) {
        if (so == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("yazar", so.getYazar());
        values.put("yazarID", so.getYid());
        values.put("gazete", so.getGazete());
        values.put("ID", so.getID());
        values.put("gazeteID", so.getGid());
        values.put("title", so.getTitle());
        values.put("description", so.getDscr());
        values.put("tarih", so.getTarih());
        values.put("total", so.getTotal());
        values.put("floor", so.getFloor());
        values.put("lang", so.getLang());

        // If teaser cannot be serialized, the column is left out, so an insert stores NULL and an
        // update keeps the old teaser.
        try {
            values.put("teaser", new ObjectMapper().writeValueAsString(so.getTeaser()));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        values.put("favicon", so.getFavicon());
        values.put("readtime", so.getReadtime());
        values.put("isYazarFav", isYazarFromFavorites(so.getYid()));
        values.put("comment", ((ServiceObjectUserActivity) so).getComment());
        values.put("emoji", ((ServiceObjectUserActivity) so).getEmoji());

        // Add to database...
        //Custom query to insert record only for unique ids
        String sql = "SELECT COUNT(ID) FROM " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY + " WHERE ID = " + so.getID();
        SQLiteStatement statement = db.compileStatement(sql);

        // COUNT followed by update or insert keeps one row per ID even though the column has no
        // unique constraint.
        long count = statement.simpleQueryForLong();
        statement.close();
        if (count > 0) {
            // The update rewrites every column in values, including readtime, comment and emoji,
            // with the object's current values.
            db.update(TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY, values, "ID = " + so.getID(), null);

        } else {
            db.insert(TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY, null, values);
        }
    }


    /**
     * Same upsert for history, using the db given so it can join save's transaction. The object's
     * readtime is stored, so an update replaces the stored readtime with it.
     */
    private void addYaziHistoryToYaziHistoryList(ServiceObjectYazi so, SQLiteDatabase db) {
        if (so == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("yazar", so.getYazar());
        values.put("yazarID", so.getYid());
        values.put("gazete", so.getGazete());
        values.put("ID", so.getID());
        values.put("gazeteID", so.getGid());
        values.put("title", so.getTitle());
        values.put("description", so.getDscr());
        values.put("tarih", so.getTarih());
        values.put("total", so.getTotal());
        values.put("floor", so.getFloor());
        values.put("lang", so.getLang());

        try {
            values.put("teaser", new ObjectMapper().writeValueAsString(so.getTeaser()));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        values.put("favicon", so.getFavicon());
        // Whatever readtime the object carries is stored, even null; updateYaziReadstate sets it
        // to now before calling here.
        values.put("readtime", so.getReadtime());
        values.put("isYazarFav", isYazarFromFavorites(so.getYid()));

        // Add to database...
        //Custom query to insert record only for unique ids
        String sql = "SELECT COUNT(ID) FROM " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY + " WHERE ID = " + so.getID();
        SQLiteStatement statement = db.compileStatement(sql);

        long count = statement.simpleQueryForLong();
        statement.close();
        if (count > 0) {
            db.update(TABLE_BRAMEVIO_YAZILAR_USER_HISTORY, values, "ID = " + so.getID(), null);
        } else {
            db.insert(TABLE_BRAMEVIO_YAZILAR_USER_HISTORY, null, values);
        }
        // The full object goes into mMapRead even on update, replacing any ID-only entry init
        // loaded.
        mMapRead.put(so.getID(), so);

    }

    /**
     * Same upsert for saved rows. Re-saving an existing ID refreshes readtime to now, which moves
     * it to the top of the saved view, since that view is ordered by readtime.
     */
    private void addYaziHistoryToYaziHistorySavedList(ServiceObjectYazi yazi, SQLiteDatabase db) {
        if (yazi == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("yazar", yazi.getYazar());
        values.put("yazarID", yazi.getYid());
        values.put("gazete", yazi.getGazete());
        values.put("ID", yazi.getID());
        values.put("gazeteID", yazi.getGid());
        values.put("title", yazi.getTitle());
        values.put("description", yazi.getDscr());
        values.put("tarih", yazi.getTarih());
        values.put("total", yazi.getTotal());
        values.put("floor", yazi.getFloor());
        values.put("lang", yazi.getLang());

        try {
            values.put("teaser", new ObjectMapper().writeValueAsString(yazi.getTeaser()));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        values.put("favicon", yazi.getFavicon());
        // readtime is the current time, not the one on yazi, unlike the history writer.
        values.put("readtime", AppUtils.getCurrentDateTime());
        values.put("isYazarFav", isYazarFromFavorites(yazi.getYid()));

        // Add to database...
        //Custom query to insert record only for unique ids
        String sql = "SELECT COUNT(ID) FROM " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED + " WHERE ID = " + yazi.getID();
        SQLiteStatement statement = db.compileStatement(sql);

        long count = statement.simpleQueryForLong();
        statement.close();
        if (count > 0) {
            db.update(TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED, values, "ID = " + yazi.getID(), null);
        } else {
            db.insert(TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED, null, values);
        }
        // The map entry is refreshed even when the row was updated, so isSaved and the stored row
        // agree.
        mMapSaved.put(yazi.getID(), yazi);
    }

    /**
     * Drops and rebuilds the same tables as the version 5 upgrade, in the same order, through
     * getWritableDatabase and outside any transaction. A failure part way leaves the tables
     * handled before it already rebuilt.
     */
    private void recreateTables() {
        SQLiteDatabase db = this.getWritableDatabase();

        String CREATE_TABLE_LANGUAGES_5 = "create table " + TABLE_BRAMEVIO_LANGUAGES + " (indexAuto INTEGER PRIMARY KEY, ID text, country_code text, country_name text, lang_code text, lang_name text)";
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_LANGUAGES);
        db.execSQL(CREATE_TABLE_LANGUAGES_5);

        String CREATE_TABLE_YAZILAR_USER_HISTORY_2 = "create table " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)";
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY);
        db.execSQL(CREATE_TABLE_YAZILAR_USER_HISTORY_2);

        String CREATE_TABLE_YAZILAR_USER_HISTORY_SAVED_3 = "create table " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER)";
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_SAVED);
        db.execSQL(CREATE_TABLE_YAZILAR_USER_HISTORY_SAVED_3);

        String CREATE_TABLE_YAZILAR_USER_HISTORY_ACTIVITY_3 = "create table " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, favicon text, readtime text, isYazarFav INTEGER, comment INTEGER, emoji INTEGER)";
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR_USER_HISTORY_ACTIVITY);
        db.execSQL(CREATE_TABLE_YAZILAR_USER_HISTORY_ACTIVITY_3);

        String CREATE_TABLE_NEWS_FAVS_3 = "create table " + TABLE_BRAMEVIO_NEWS_FAVS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)";
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_NEWS_FAVS);
        db.execSQL(CREATE_TABLE_NEWS_FAVS_3);

        String CREATE_TABLE_NEWS_3 = "create table " + TABLE_BRAMEVIO_NEWS + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, sid INTEGER, cid INTEGER, source text, date text, url text, title text, dscr text, content text, img INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, lang text, lang_audio text)";
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_NEWS);
        db.execSQL(CREATE_TABLE_NEWS_3);

        String CREATE_TABLE_YAZI_DETAIL_3 = "create table " + TABLE_BRAMEVIO_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)";
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZI_DETAIL);
        db.execSQL(CREATE_TABLE_YAZI_DETAIL_3);

        String CREATE_TABLE_NEWS_SOURCES_3 = "create table " + TABLE_BRAMEVIO_NEWS_SOURCES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, lng TEXT)";
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_NEWS_SOURCES);
        db.execSQL(CREATE_TABLE_NEWS_SOURCES_3);

        String CREATE_TABLE_CATEGORIES_3 = "create table " + TABLE_BRAMEVIO_CATEGORIES + " (indexAuto INTEGER PRIMARY KEY, ID TEXT UNIQUE, name TEXT, safeurl TEXT, type INTEGER, lang TEXT)";
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_CATEGORIES);
        db.execSQL(CREATE_TABLE_CATEGORIES_3);

        // With cid and category data for yazarlar and yazilar.
        String CREATE_TABLE_YAZILAR_3 = "create table " + TABLE_BRAMEVIO_YAZILAR + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, title text, description text, tarih text, total INTEGER, floor INTEGER, lang text, teaser text, ad text, favicon text, isYazarFav INTEGER, cid text, category text)";
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZILAR);
        db.execSQL(CREATE_TABLE_YAZILAR_3);

        String CREATE_TABLE_YAZI_DETAIL_4 = "create table " + TABLE_BRAMEVIO_YAZI_DETAIL + " (indexAuto INTEGER PRIMARY KEY, yazar text, yazarID INTEGER, gazete text, ID INTEGER, gazeteID INTEGER, content text, title text, url text, bramevio_url text, tarih text, hit INTEGER, hit_social_twitter INTEGER, hit_social_facebook INTEGER, vip INTEGER, lang text, lang_audio text, lang_country text, favicon text, readtime text, ort INTEGER, comment INTEGER, emoji INTEGER)";
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZI_DETAIL);
        db.execSQL(CREATE_TABLE_YAZI_DETAIL_4);

        String CREATE_TABLE_YAZARLAR_3 = "create table " + TABLE_BRAMEVIO_YAZARLAR + " (indexAuto INTEGER PRIMARY KEY, ID INTEGER, yazar text, hit INTEGER, gid INTEGER, gazete text, lang text, isFav INTEGER DEFAULT 0, cid text, category text)";
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAMEVIO_YAZARLAR);
        db.execSQL(CREATE_TABLE_YAZARLAR_3);

        // The gazete table and its isPinned column stay; only its rows go, and the next gazete
        // save rebuilds isPinned from mFavGazeteler.
        db.execSQL("DELETE FROM " + TABLE_BRAMEVIO_GAZETELER);

    }
}
