/*
 * Checks the five main-menu entries, each with an image, and that help (entry 2) and about (entry
 * 3) show their text and return to the main menu on the back command.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends GameDriver
{
	@Test
	public void startShowsMainMenuWithIcons() throws Exception
	{
		assertSame(game.mainMenu, current());
		String[] entries = {"Nová hra", "Nahrať hru", "Pomoc", "O hre", "Koniec"};
		assertEquals(entries.length, game.mainMenu.size());
		for(int x = 0; x < entries.length; x++)
		{
			assertEquals(entries[x], game.mainMenu.getString(x));
			assertNotNull(game.mainMenu.getImage(x));
		}
	}

	@Test
	public void helpShowsTextAndGoesBack() throws Exception
	{
		pick(game.mainMenu, 2);
		assertSame(game.helpForm, current());
		assertTrue(game.helpText.getText().startsWith("Cieľom hry je zarobiť peniaze"));
		// Each test ends on the main menu, so the start test finds it current in whatever order
		// the tests run.
		press(game.backCommand, game.helpForm);
		assertSame(game.mainMenu, current());
	}

	@Test
	public void aboutShowsTextAndGoesBack() throws Exception
	{
		pick(game.mainMenu, 3);
		assertSame(game.aboutForm, current());
		assertTrue(game.aboutText.getText().startsWith("Čínan\n\n"));
		press(game.backCommand, game.aboutForm);
		assertSame(game.mainMenu, current());
	}
}
