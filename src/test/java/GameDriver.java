import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Cinan in MicroEmulator's headless device, once per test class (each class runs in a JVM
 * of its own), and drives it as a user's key presses do: on the emulator's event thread.
 */
public abstract class GameDriver
{
	static Cinan game;

	@BeforeClass
	public static void startGame() throws Exception
	{
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Cinan"});
		game = (Cinan) MIDletBridge.getCurrentMIDlet();
		settle();
	}

	/** Runs the action on the event thread and waits for it. */
	static void onEventThread(final Runnable action) throws Exception
	{
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		game.display.callSerially(new Runnable()
		{
			public void run()
			{
				try { action.run(); }
				catch(Throwable t) { failure[0] = t; }
				finally { done.countDown(); }
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertNull(failure[0]);
	}

	/** Waits for the events queued so far: the screen changes that an action asked for. */
	static void settle() throws Exception
	{
		final CountDownLatch done = new CountDownLatch(1);
		game.display.callSerially(new Runnable() { public void run() { done.countDown(); } });
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	static void press(final Command command, final Displayable screen) throws Exception
	{
		onEventThread(() -> game.commandAction(command, screen));
		settle();
	}

	/** Selects an item of an IMPLICIT list, as the select key does. */
	static void pick(final List list, final int index) throws Exception
	{
		onEventThread(() ->
		{
			list.setSelectedIndex(index, true);
			game.commandAction(List.SELECT_COMMAND, list);
		});
		settle();
	}

	/** Types the amount into the field of the form that the command sits on, then presses it. */
	static void enter(final TextField field, final String amount, Command command, Displayable screen)
			throws Exception
	{
		onEventThread(() -> field.setString(amount));
		press(command, screen);
	}

	/** Nová hra, name, difficulty 1..3, OK: the game menu with a fresh game. */
	static void newGame(final String name, final int difficulty) throws Exception
	{
		pick(game.mainMenu, 0);
		onEventThread(() ->
		{
			game.nameField.setString(name);
			game.difficultyChoice.setSelectedIndex(difficulty - 1, true);
		});
		press(game.startGameCommand, game.newGameForm);
	}

	/** The alert that a refusal puts up, with its message. */
	static void assertRefused(String message)
	{
		assertSame(game.alert, current());
		assertEquals(message, game.alert.getString());
	}

	static Displayable current()
	{
		return game.display.getCurrent();
	}
}
