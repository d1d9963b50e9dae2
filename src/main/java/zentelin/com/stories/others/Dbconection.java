/*
 * Ships a prebuilt SQLite database inside the app's assets and gives the rest of the app one
 * helper for reading and changing it. CreateDataBase has to run before any query: it copies the
 * asset file to the app's database path when no file exists there. Every other method then reaches
 * that file through getReadableDatabase, so onCreate and onUpgrade build no schema. Query methods
 * hand back open cursors that the caller must close, while update methods write at once. Updates
 * on user, work, task, btntable and dataTable carry no WHERE clause, so each change applies to
 * every row those tables hold.
 */
package zentelin.com.stories.others;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Dbconection extends SQLiteOpenHelper {


    SQLiteDatabase db;
    /**
     * Must match both the asset's file name and the name passed to the superclass, since the copy
     * reads the asset by it and the helper opens the file by it.
     */
    private static String DBNAME = "DesiStoriesDatabase.db";
    /**
     * Static and filled in by the constructor, so it stays empty until a first instance exists,
     * and each new instance writes it again.
     */
    private static String DBPATH="";
    Context context;

    public Dbconection(Context context) {

        // Version 1 with no schema work in the callbacks below: the tables come from the copied
        // asset, not from SQL run here.
        super(context, DBNAME, null, 1);

        this.context=context;
        DBPATH=this.context.getDatabasePath(DBNAME).getPath();

    }



    /**
     * Left empty because the schema arrives with the asset copied by CreateDataBase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so raising the version passed to the superclass runs no migration and keeps the
     * existing file as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }


    // Copies the bundled database from assets on first run
    public void CreateDataBase() throws IOException {


        // Only the file's presence is checked, so once any file sits at DBPATH a later run never
        // copies again, even if the asset changes.
        boolean dbExist= new File(this.DBPATH).exists();

        if(!dbExist){

            // Opening through the helper first creates the databases directory and an empty file,
            // so FileOutputStream below has a parent directory to write into. The connection is
            // closed before the copy, so no open connection or write-ahead log writes over it.
            this.db=getReadableDatabase();
            close();



            InputStream dbInputStream=this.context.getAssets().open(this.DBNAME);

            OutputStream dbOutputStream = new FileOutputStream(this.DBPATH);

            // Streams in 1024-byte chunks, and the loop ends when read returns -1 at end of
            // stream; a 2500-byte asset goes through as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];

            int read;
            while((read = dbInputStream.read(buffer))>0)
            {
                dbOutputStream.write(buffer,0,read);
            }

            dbOutputStream.flush();
            dbInputStream.close();
            dbOutputStream.close();

            // Makes sure the helper holds no connection, so the next getReadableDatabase opens
            // the copied file.
            close();

        }


    }

    /**
     * Opens a separate connection straight from the path and keeps it in db for closeDatabase; the
     * query methods below do not use it and go through the helper instead.
     */
    public void openDatabase()
    {

        db = SQLiteDatabase.openDatabase(DBPATH,
                null,SQLiteDatabase.CREATE_IF_NECESSARY);
    }
    public void closeDatabase(){


        // Does nothing when db was never set, and in that case the helper's own connection also
        // stays open.
        if(this.db != null) {

            this.db.close();

            SQLiteDatabase.releaseMemory();
            // Also closes the helper's cached connection, the one every query method reuses.
            super.close();
        }

    }

    /**
     * Removes every row from cat and subcat while leaving the tables themselves in place.
     */
    public void TruncateTables()
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        //query

        String q1="DELETE FROM `cat`;";
        String q2="DELETE FROM `subcat`;";


        sqLiteDatabase.execSQL(q1);
        sqLiteDatabase.execSQL(q2);

    }

    /**
     * The caller owns the returned cursor and must close it; it reads through the helper's shared
     * connection.
     */
    public Cursor getAllCat()
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "  SELECT * FROM `cat` ";

        Cursor cursor = sqLiteDatabase.rawQuery(q,null);

        return cursor;
    }
    /**
     * Returns all of dataTable, whose installed column ChangeDataStatus sets to '1' on every row.
     */
    public Cursor DataStatus()
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "SELECT * FROM `dataTable` ";

        Cursor cursor = sqLiteDatabase.rawQuery(q,null);

        return cursor;
    }

    public void ChangeDataStatus()
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `dataTable` SET `installed` = '1'" ;

        sqLiteDatabase.execSQL(q);

    }


    /**
     * The id is bound as an argument, so quotes in it cannot change the SQL; a null cid is bound
     * as the text "null" through String.valueOf.
     */
    public Cursor getSubByCID(String cid)
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "  SELECT * FROM `subcat` WHERE `cat_id` = ? ";

        Cursor cursor = sqLiteDatabase.rawQuery(q,new String[]{String.valueOf(cid)});

        return cursor;
    }
    public Cursor getSubBysid(String sid)
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "SELECT * FROM `subcat` WHERE `id` = ? ";

        Cursor cursor = sqLiteDatabase.rawQuery(q,new String[]{String.valueOf(sid)});

        return cursor;
    }


    /**
     * Every value is bound as text through String.valueOf, so a null argument is stored as the
     * string "null" instead of SQL NULL.
     */
    public void installCAT(String id , String cat)
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = " INSERT INTO `cat` (`id`,`cat`) VALUES (?,?)" ;

        sqLiteDatabase.execSQL(q,new Object[]{String.valueOf(id),String.valueOf(cat)});
    }

    public void installSubCat(String id,String title,String desc,String cid)
    {


        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = " INSERT INTO `subcat` (`id`,`title`,`description`,`cat_id`) VALUES (?,?,?,?)" ;

        sqLiteDatabase.execSQL(q,new Object[]{String.valueOf(id),String.valueOf(title),String.valueOf(desc),String.valueOf(cid)});
    }


    /**
     * No WHERE clause, so uid and amount are written to every row of user.
     */
    public void installUser(String uid,String amt)
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `user` SET `uid` = ?, `amount` = ?" ;

        sqLiteDatabase.execSQL(q,new Object[]{String.valueOf(uid),String.valueOf(amt)});
    }

    public void setIsLogin(String status)
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `user` SET `islogin` = ?;" ;

        sqLiteDatabase.execSQL(q,new Object[]{String.valueOf(status)});
    }

    public void setDate(String date)
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `user` SET `todate` = ?;" ;

        sqLiteDatabase.execSQL(q,new Object[]{String.valueOf(date)});

    }

    /**
     * The cursor holds only the todate column, and it is empty if user has no rows.
     */
    public Cursor getDate()
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "SELECT `todate` FROM `user`";

        Cursor cursor = sqLiteDatabase.rawQuery(q,null);

        return cursor;
    }

    public void setTaskStatus(String status)
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `user` SET `taskdone` = ?;" ;

        sqLiteDatabase.execSQL(q,new Object[]{String.valueOf(status)});

    }

    public Cursor getTaskStatus()
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "SELECT `taskdone` FROM `user`";

        Cursor cursor = sqLiteDatabase.rawQuery(q,null);


        return cursor;
    }

    /**
     * Increments imp in every row of work; updateClk and updateCurTask do the same for clk and
     * curtask, and resetCurTask sets curtask back to 0.
     */
    public void updateImp()
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();


        String q = "UPDATE `work` SET `imp` = `imp` + 1" ;

        sqLiteDatabase.execSQL(q);
    }

    /**
     * The amount is bound as text and SQLite converts it for the addition: with amount 10 and amt
     * "5" the row then holds 15.
     */
    public void updateAmount(String amt)
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `user` SET  `amount` = `amount` + ?" ;

        sqLiteDatabase.execSQL(q,new Object[]{String.valueOf(amt)});
    }

    /**
     * Same shape as updateAmount with subtraction, so 15 with amt "5" becomes 10; nothing here
     * stops the total from going below zero.
     */
    public void decreaseAmount(String amt)
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `user` SET  `amount` = `amount` - ?" ;

        sqLiteDatabase.execSQL(q,new Object[]{String.valueOf(amt)});
    }

    public void resetCurTask()
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `work` SET `curtask` = 0" ;

        sqLiteDatabase.execSQL(q);
    }

    public void updateClk()
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `work` SET `clk` = `clk` + 1" ;

        sqLiteDatabase.execSQL(q);

    }

    /**
     * Overwrites imp and clk on every row of task, unlike the increments applied to work.
     */
    public void updateTask(String imp,String clk)
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `task` SET `imp` = ?, `clk` = ?" ;

        sqLiteDatabase.execSQL(q,new Object[]{String.valueOf(imp),String.valueOf(clk)});

    }

    public Cursor getTask()
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "SELECT * FROM `task`";

        Cursor cursor = sqLiteDatabase.rawQuery(q,null);

        return cursor;
    }

    public void updateCurTask()
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `work` SET `curtask` = `curtask` + 1" ;

        sqLiteDatabase.execSQL(q);

    }

    /**
     * Marks registration by writing the text '1' to isreg on every user row.
     */
    public void updateIsReg()
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `user` SET `isreg` = '1'" ;

        sqLiteDatabase.execSQL(q);

    }


    public Cursor getUserDetails()
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "SELECT * FROM `user`";

        Cursor cursor = sqLiteDatabase.rawQuery(q,null);

        return cursor;

    }

    public Cursor getWork()
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "SELECT * FROM `work`";

        Cursor cursor = sqLiteDatabase.rawQuery(q,null);

        return cursor;

    }

    /**
     * Counts up from the value ResetBtn writes: after a reset btn is 1, and two calls here make it
     * 3.
     */
    public void UpdateBtn()
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `btntable` SET `btn` = `btn` + 1";

        sqLiteDatabase.execSQL(q);

    }
    public void ResetBtn()
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "UPDATE `btntable` SET `btn` = 1";

        sqLiteDatabase.execSQL(q);

    }


    /**
     * Returns the whole btntable so the caller can read btn, and the caller must close the cursor
     * afterwards.
     */
    public Cursor getBtn()
    {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String q = "SELECT * FROM `btntable`";

        Cursor cursor = sqLiteDatabase.rawQuery(q,null);

        return cursor;

    }


}
