/*
 * Exercises saved games, each kept in a record store named after the player. A new game creates
 * its store, and saving keeps one record that begins with the name and the cash. Loading restores
 * the saved fields, deleting removes the store and rebuilds the load list, and the capacity form
 * reports space. The stores live in memory for this class's JVM, so each test sees the stores that
 * earlier tests left.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

public class SaveGameTest extends GameDriver
{
	static java.util.List<String> stores()
	{
		// listRecordStores returns null, not an empty array, when no store exists.
		String[] names = RecordStore.listRecordStores();
		return names == null ? Arrays.<String>asList() : Arrays.asList(names);
	}

	/** The commands that the device offers on the current screen. */
	static java.util.List<Command> offered()
	{
		java.util.List<Command> commands = new ArrayList<Command>();
		// A Displayable has no getter for its commands, so they are read from the emulator's UI
		// for the current screen.
		for(Object ui : MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrentUI().getCommandsUI())
		{
			commands.add(((CommandUI) ui).getCommand());
		}
		return commands;
	}

	/** Nahrať hru, then the saved game of that name picked in the list. */
	static void openSaved(String name) throws Exception
	{
		pick(game.mainMenu, 1);
		assertSame(game.loadList, current());
		for(int x = 0; x < game.loadList.size(); x++)
		{
			final int item = x;
			// Only selects the entry and sends no select command, so the load list stays current
			// for the command pressed next.
			if(game.loadList.getString(x).equals(name)) { onEventThread(() -> game.loadList.setSelectedIndex(item, true)); return; }
		}
		fail(name + " is not listed");
	}

	@Test
	public void newGameStartsFreshAndStoresIt() throws Exception
	{
		newGame("", 1);
		assertRefused("Zadaj meno!");
		assertFalse(stores().contains(""));
		// These values are corrupted on purpose; the next new game must reset cash to 5000, the
		// ship price to at least 15000 and the city's crates to at least 300.
		Cinan.money = 1;
		game.shipPrice = 0;
		game.cratesInCity = 0;
		newGame("Novy", 3);
		assertSame(game.gameMenu, current());
		int[] state = {Cinan.money, Cinan.bankMoney, Cinan.debt, Cinan.currentCity, Cinan.tripCount, Cinan.crates,
			Cinan.ships, Cinan.popularity, Cinan.difficulty};
		assertArrayEquals(new int[] {5000, 0, 0, 1, 0, 50, 1, 100, 3}, state);
		assertTrue(game.shipPrice >= 15000 && game.cratesInCity >= 300);
		assertEquals("Novy", Cinan.playerName);
		assertTrue(stores().contains("Novy"));
	}

	@Test
	public void saveOverwritesRecordOne() throws Exception
	{
		newGame("Ulozit", 1);
		Cinan.money = 777;
		pick(game.gameMenu, 5);
		assertSame(game.alert, current());
		assertEquals("Hra uložená...", game.alert.getString());
		// Opened without creating, so a missing store throws instead of passing.
		RecordStore store = RecordStore.openRecordStore("Ulozit", false);
		// The new game already stored the game, so a single record after saving shows that the
		// save overwrote record 1.
		assertEquals(1, store.getNumRecords());
		DataInputStream record = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		store.closeRecordStore();
		assertEquals("Ulozit", record.readUTF());
		assertEquals(777, record.readInt());

		// With the store deleted, saving fails and puts up the refusal alert.
		RecordStore.deleteRecordStore("Ulozit");
		pick(game.gameMenu, 5);
		assertRefused("Hru sa nepodarilo uložiť!");
	}

	@Test
	public void loadRestoresAll28SavedValues() throws Exception
	{
		newGame("Ulozeny", 2);
		// The 27 distinct numbers 100 to 126 plus the name make 28 saved values. Zeroing them and
		// changing the name before loading shows that each one comes back from the record.
		int[] saved = new int[27];
		for(int x = 0; x < 27; x++) { saved[x] = 100 + x; }
		setValues(saved);
		pick(game.gameMenu, 5);
		setValues(new int[27]);
		Cinan.playerName = "iny";
		game.conservesInCity = 0;
		openSaved("Ulozeny");
		press(game.loadCommand, game.loadList);
		assertSame(game.gameMenu, current());
		assertEquals("Ulozeny", Cinan.playerName);
		assertArrayEquals(saved, values());
		// conservesInCity is not among the 27 values, yet it also comes back as 100.
		assertEquals(100, game.conservesInCity);
	}

	static int[] values()
	{
		// The order matches the indices in setValues, so the two arrays compare field by field.
		return new int[] {Cinan.money, Cinan.bankMoney, Cinan.debt, Cinan.currentCity, Cinan.tripCount,
			Cinan.conserves, Cinan.weapons, Cinan.porcelain, Cinan.vodka, Cinan.silk, Cinan.caviar, Cinan.opium,
			Cinan.cocaine, Cinan.crates, Cinan.ships, Cinan.popularity, Cinan.difficulty, game.conservesPrice,
			game.weaponsPrice, game.porcelainPrice, game.vodkaPrice, game.silkPrice, game.caviarPrice,
			game.opiumPrice, game.cocainePrice, game.cratePrice, game.shipPrice};
	}

	static void setValues(int[] v)
	{
		Cinan.money = v[0]; Cinan.bankMoney = v[1]; Cinan.debt = v[2]; Cinan.currentCity = v[3];
		Cinan.tripCount = v[4]; Cinan.conserves = v[5]; Cinan.weapons = v[6]; Cinan.porcelain = v[7];
		Cinan.vodka = v[8]; Cinan.silk = v[9]; Cinan.caviar = v[10]; Cinan.opium = v[11]; Cinan.cocaine = v[12];
		Cinan.crates = v[13]; Cinan.ships = v[14]; Cinan.popularity = v[15]; Cinan.difficulty = v[16];
		game.conservesPrice = v[17]; game.weaponsPrice = v[18]; game.porcelainPrice = v[19]; game.vodkaPrice = v[20];
		game.silkPrice = v[21]; game.caviarPrice = v[22]; game.opiumPrice = v[23]; game.cocainePrice = v[24];
		game.cratePrice = v[25]; game.shipPrice = v[26];
	}

	@Test
	public void deleteRemovesTheStoreAndRebuildsTheList() throws Exception
	{
		newGame("Zmazat", 1);
		newGame("Nechat", 1);
		openSaved("Zmazat");
		int listed = game.loadList.size();
		// Deleting keeps the load list current and one entry shorter, and while entries remain the
		// load command stays on offer.
		press(game.deleteCommand, game.loadList);
		assertFalse(stores().contains("Zmazat"));
		assertTrue(stores().contains("Nechat"));
		assertEquals(listed - 1, game.loadList.size());
		assertSame(game.loadList, current());
		assertTrue(offered().contains(game.loadCommand));

		for(String name : stores()) { if(!name.equals("Nechat")) { RecordStore.deleteRecordStore(name); } }
		openSaved("Nechat");
		// Deleting the last store leaves an empty list whose only command is back.
		press(game.deleteCommand, game.loadList);
		assertEquals(0, game.loadList.size());
		assertEquals(Arrays.asList(game.backCommand), offered());
	}

	@Test
	public void capacityShowsFreeAndUsedKilobytes() throws Exception
	{
		newGame("Kapacita", 1);
		openSaved("Kapacita");
		press(game.capacityCommand, game.loadList);
		assertSame(game.capacityForm, current());
		// the free figure follows the emulator's free memory, so only its place is checked
		int used = 0;
		for(String name : stores())
		{
			RecordStore store = RecordStore.openRecordStore(name, false);
			used += store.getSize();
			store.closeRecordStore();
		}
		String text = game.capacityText.getText();
		assertTrue(text.startsWith("Voľné miesto: "));
		assertTrue(text.endsWith(" kB\n\nPoužité miesto: " + game.formatKilobytes(used, 1024, 2) + " kB"));
		press(game.cancelCapacityCommand, game.capacityForm);
		assertSame(game.loadList, current());
	}

	@Test
	public void formatKilobytesTruncatesAndStopsEarly()
	{
		// 1100/1024 ≈ 1.074 is cut to 1,07. 1536/1024 = 1.5 stops after one place, and 2048/1024 =
		// 2 still shows one place, 2,0.
		assertEquals("1,07", game.formatKilobytes(1100, 1024, 2));
		assertEquals("1,5", game.formatKilobytes(1536, 1024, 2));
		assertEquals("2,0", game.formatKilobytes(2048, 1024, 2));
	}
}
