/*
 * Checks the Room contact database directly. Rows are inserted, updated and deleted through the
 * DAO on a worker thread, because Room rejects blocking queries on the main thread by default.
 * They are read back through the DAO's LiveData by idling the main looper until a list arrives.
 * Reopening the same file through a fresh builder shows the changes persist, and an in-memory
 * database shows that a contact without a name fails a constraint.
 */
package de.talnolor.emergencycontact.storage.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmergencyContactDatabaseTest {

	/**
	 * Runs r on a new thread and joins it. A runtime exception is rethrown unchanged so
	 * expected-exception tests still see its type; any other throwable is wrapped in an
	 * AssertionError.
	 */
	private static void offMainThread(Runnable r) throws Exception {
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread t = new Thread(() -> {
			try {
				r.run();
			} catch (Throwable e) {
				failure.set(e);
			}
		});
		t.start();
		t.join();
		if (failure.get() instanceof RuntimeException) {
			throw (RuntimeException) failure.get();
		}
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
	}

	/**
	 * Observes getAll until the first list is delivered, idling the main looper and sleeping 10 ms
	 * up to 500 times, then detaches the observer so each call starts a fresh read.
	 */
	private static List<EmergencyContact> read(EmergencyContactDao dao) throws Exception {
		LiveData<List<EmergencyContact>> data = dao.getAll();
		AtomicReference<List<EmergencyContact>> seen = new AtomicReference<>();
		Observer<List<EmergencyContact>> observer = seen::set;
		data.observeForever(observer);
		for (int i = 0; i < 500 && seen.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		data.removeObserver(observer);
		assertTrue("no list delivered", seen.get() != null);
		return seen.get();
	}

	@Test
	public void contactsAreAddedEditedDeletedAndKeptAcrossRestart() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// built as getInstance builds it, but not shared: another test may hold the instance
		EmergencyContactDatabase db = Room.databaseBuilder(context, EmergencyContactDatabase.class, "emergency_contact_db").build();
		EmergencyContactDao dao = db.getEmergencyContactDao();
		offMainThread(() -> dao.insert(new EmergencyContact("Anna", "+49301234", 0), new EmergencyContact("Ben", "+49305678", 7)));

		List<EmergencyContact> rows = read(dao);
		assertEquals(2, rows.size());
		// Rows are picked by name because the order getAll returns is not relied on.
		EmergencyContact anna = rows.get(0).getName().equals("Anna") ? rows.get(0) : rows.get(1);
		EmergencyContact ben = anna == rows.get(0) ? rows.get(1) : rows.get(0);
		// Nonzero, distinct uids show the database assigned keys to rows constructed without one.
		assertNotEquals(0, anna.getUid());
		assertNotEquals(anna.getUid(), ben.getUid());

		anna.setName("Anna Maria");
		anna.setPhoneNumber("+49309999");
		offMainThread(() -> dao.update(anna));
		offMainThread(() -> dao.delete(ben));
		// Closed before reopening, so the second builder reads what was written to the file.
		db.close();

		// a new process opens the same file through a fresh database object
		EmergencyContactDatabase reopened = Room.databaseBuilder(context, EmergencyContactDatabase.class, "emergency_contact_db").build();
		List<EmergencyContact> kept = read(reopened.getEmergencyContactDao());
		assertEquals(1, kept.size());
		assertEquals("Anna Maria", kept.get(0).getName());
		assertEquals("+49309999", kept.get(0).getPhoneNumber());
		// The surviving row keeps Anna's uid, so update changed it in place.
		assertEquals(anna.getUid(), kept.get(0).getUid());
		reopened.close();
	}

	@Test(expected = SQLiteConstraintException.class)
	public void contactWithoutNameIsRejected() throws Exception {
		EmergencyContactDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EmergencyContactDatabase.class).build();
		// The constraint exception is thrown on the worker thread and rethrown here by
		// offMainThread; that rethrow is what the expected attribute matches.
		offMainThread(() -> db.getEmergencyContactDao().insert(new EmergencyContact(null, "+4930", 0)));
	}
}
