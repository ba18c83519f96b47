/*
 * Checks the status canvas, which runs a thread of its own while it is shown. Painting copies the
 * game's figures into its static fields, and holding the down key scrolls it. The back command
 * stops the thread and returns to the game menu.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StatusScreenTest extends GameDriver
{
	@Test
	public void statusScreenShowsTheFiguresScrollsAndStops() throws Exception
	{
		newGame("Status", 2);
		Cinan.money = 1234;
		Cinan.cocaine = 7;
		press(game.statusCommand, game.gameMenu);
		final StatsCanvas canvas = game.statsCanvas;
		assertSame(canvas, current());
		assertTrue(game.statsThread.isAlive());
		// Painting onto an off-screen image fills the static fields without the device drawing
		// anything.
		onEventThread(() -> canvas.paint(Image.createImage(120, 100).getGraphics()));
		int[] shown = {StatsCanvas.cash, StatsCanvas.bankBalance, StatsCanvas.loanDebt, StatsCanvas.city,
			StatsCanvas.tripCount, StatsCanvas.cannedFood, StatsCanvas.weapons, StatsCanvas.porcelain,
			StatsCanvas.vodka, StatsCanvas.silk, StatsCanvas.caviar, StatsCanvas.opium, StatsCanvas.cocaine,
			StatsCanvas.crates, StatsCanvas.ships, StatsCanvas.popularity, StatsCanvas.difficulty};
		int[] expected = {1234, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 7, 50, 1, 100, 2};
		assertArrayEquals(expected, shown);
		assertEquals("Status", StatsCanvas.playerName);

		// Down (-2) scrolls on the canvas's own thread while the key is held
		canvas.keyPressed(-2);
		long until = System.currentTimeMillis() + 5000;
		// Scrolling happens on the canvas's thread, so the test polls for up to five seconds.
		while(canvas.scrollY == 0 && System.currentTimeMillis() < until) { Thread.sleep(20); }
		canvas.keyReleased(-2);
		assertTrue(canvas.scrollY < 0);

		press(game.backToMenuCommand, canvas);
		game.statsThread.join(5000);
		assertFalse(game.statsThread.isAlive());
		assertSame(game.gameMenu, current());
	}

	@Test
	public void scrollStopsAtTheTopAndAtTheBufferEnd() throws Exception
	{
		// Here updateScroll is called by hand, one tick per call, so both stops are reached
		// deterministically.
		final StatsCanvas canvas = new StatsCanvas();
		onEventThread(() -> canvas.paint(Image.createImage(120, 101).getGraphics()));
		int end = canvas.buffer.getHeight() - 101;
		canvas.keyPressed(-1);
		canvas.updateScroll();
		assertEquals(0, canvas.scrollY);
		canvas.keyPressed(-2);
		for(int tick = 0; tick < 1000; tick++) { canvas.updateScroll(); }
		// Scrolling down stops once the offset reaches the buffer height less the 101-pixel view,
		// passing it by at most one pixel.
		assertTrue(-canvas.scrollY >= end && -canvas.scrollY < end + 2);
		canvas.keyPressed(-1);
		for(int tick = 0; tick < 1000; tick++) { canvas.updateScroll(); }
		assertEquals(0, canvas.scrollY);
	}
}
