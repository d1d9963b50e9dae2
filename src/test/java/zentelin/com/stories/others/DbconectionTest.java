/*
 * Runs Dbconection under Robolectric against a database that every test sets up anew, through
 * CreateDataBase in installDatabase, and closes in close. Each test reads results through first or
 * count, and both close the cursor they are given, so no test leaves a cursor open. The tests
 * cover five areas: a second instance leaves earlier writes in place, a first run with write-ahead
 * logging still has its tables, the catalog can be loaded and truncated, the single user record is
 * kept with its amount arithmetic, and the work and button counters count and reset.
 */
package zentelin.com.stories.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbconectionTest {

    private Context context;
    private Dbconection db;

    @Before
    public void installDatabase() throws IOException {
        context = RuntimeEnvironment.getApplication();
        db = new Dbconection(context);
        db.CreateDataBase();
    }

    @After
    public void close() {
        db.close();
    }

    /** Reads one column of the cursor's first row, and closes the cursor. */
    private static String first(Cursor cursor, String column) {
        try {
            // Asserting moveToFirst makes an empty cursor fail the test here, rather than throwing
            // later from getString.
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndexOrThrow(column));
        } finally {
            cursor.close();
        }
    }

    private static int count(Cursor cursor) {
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void firstRunCopiesTheAssetAndALaterRunKeepsWhatWasWritten() throws IOException {
        // A fresh install reports installed as "0".
        assertEquals("0", first(db.DataStatus(), "installed"));
        db.installCAT("1", "Love");
        // The first instance is closed before a second one runs CreateDataBase on the same file;
        // the "Love" row read back shows that this run kept the earlier write.
        db.close();

        Dbconection later = new Dbconection(context);
        later.CreateDataBase();
        assertEquals("Love", first(later.getAllCat(), "cat"));
        later.close();
    }

    @Test
    public void firstRunWithWriteAheadLoggingKeepsTheCopiedTables() throws IOException {
        db.close();
        // Deleting the file makes the next CreateDataBase a first run, this time with write-ahead
        // logging switched on.
        context.deleteDatabase("DesiStoriesDatabase.db");

        db = new Dbconection(context);
        db.setWriteAheadLoggingEnabled(true);
        db.CreateDataBase();
        // Reading the installed column proves the table is present after a WAL-enabled first run.
        assertEquals("0", first(db.DataStatus(), "installed"));
    }

    @Test
    public void openDatabaseOpensItAndCloseDatabaseClosesIt() {
        db.openDatabase();
        assertTrue(db.db.isOpen());
        // A fresh database holds "1" in btntable.
        assertEquals("1", first(db.db.rawQuery("SELECT btn FROM btntable", null), "btn"));

        db.closeDatabase();
        assertFalse(db.db.isOpen());
    }

    @Test
    public void loadsAndTruncatesTheCatalog() {
        db.installCAT("1", "Love");
        // A null id is still inserted, so the category count is 2.
        db.installCAT(null, "Horror");
        db.installSubCat("7", "Title", "Story", "1");
        assertEquals(2, count(db.getAllCat()));
        assertEquals(1, count(db.getSubBysid("7")));

        db.TruncateTables();
        assertEquals(0, count(db.getAllCat()));
        assertEquals(0, count(db.getSubBysid("7")));
    }

    @Test
    public void browsesTheCatalogByIdAndGivesNothingForAnUnknownId() {
        db.installSubCat("7", "First", "One", "1");
        db.installSubCat("8", "Second", "Two", "1");
        db.installSubCat("9", "Third", "Three", "2");

        assertEquals(2, count(db.getSubByCID("1")));
        assertEquals("Two", first(db.getSubBysid("8"), "description"));
        assertEquals(0, count(db.getSubByCID("5")));
        assertEquals(0, count(db.getSubBysid("5")));
    }

    @Test
    public void marksTheDataInstalled() {
        db.ChangeDataStatus();
        assertEquals("1", first(db.DataStatus(), "installed"));
    }

    @Test
    public void keepsTheUsersRecord() {
        db.installUser("u42", "50");
        db.setIsLogin("1");
        db.updateIsReg();

        // Three separate updates leave one user row, not three.
        assertEquals(1, count(db.getUserDetails()));
        assertEquals("u42", first(db.getUserDetails(), "uid"));
        assertEquals("50", first(db.getUserDetails(), "amount"));
        assertEquals("1", first(db.getUserDetails(), "islogin"));
        assertEquals("1", first(db.getUserDetails(), "isreg"));
    }

    @Test
    public void addsAndSubtractsTheAmountBelowZeroAndCountsTextAsZero() {
        db.installUser("u42", "10");
        db.updateAmount("5");
        // The worked amounts are 10 + 5 = 15.
        assertEquals("15", first(db.getUserDetails(), "amount"));

        db.decreaseAmount("20");
        // Then 15 − 20 = −5, since no floor at zero is applied.
        assertEquals("-5", first(db.getUserDetails(), "amount"));

        db.updateAmount("abc");
        // The text "abc" adds as 0, so the amount stays −5.
        assertEquals("-5", first(db.getUserDetails(), "amount"));
    }

    @Test
    public void storesTheDate() {
        db.setDate("2026-12-16");
        assertEquals("2026-12-16", first(db.getDate(), "todate"));
    }

    @Test
    public void storesTheTaskStatus() {
        db.setTaskStatus("1");
        assertEquals("1", first(db.getTaskStatus(), "taskdone"));
    }

    @Test
    public void countsWorkAndResetsTheCurrentTask() {
        db.updateImp();
        db.updateImp();
        db.updateClk();
        db.updateCurTask();
        db.updateCurTask();
        assertEquals("2", first(db.getWork(), "curtask"));

        // Only curtask is zeroed: imp keeps its 2 and clk keeps its 1.
        db.resetCurTask();
        assertEquals("2", first(db.getWork(), "imp"));
        assertEquals("1", first(db.getWork(), "clk"));
        assertEquals("0", first(db.getWork(), "curtask"));
    }

    @Test
    public void setsTheTaskTargets() {
        db.updateTask("100", "20");
        assertEquals("100", first(db.getTask(), "imp"));
        assertEquals("20", first(db.getTask(), "clk"));
    }

    @Test
    public void countsButtonPressesAndResetsToOne() {
        db.UpdateBtn();
        db.UpdateBtn();
        // Counting starts from the stored 1, so two presses give 3.
        assertEquals("3", first(db.getBtn(), "btn"));

        db.ResetBtn();
        assertEquals("1", first(db.getBtn(), "btn"));
    }
}
