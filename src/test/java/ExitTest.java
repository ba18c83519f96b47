/*
 * Picks the fifth main-menu entry on the event thread, then checks that the emulator no longer
 * holds this game as its current MIDlet and keeps no context for it.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends GameDriver
{
	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		Cinan running = game;
		// No settle: the MIDlet's event thread ends with it.
		onEventThread(() ->
		{
			game.mainMenu.setSelectedIndex(4, true);
			game.commandAction(List.SELECT_COMMAND, game.mainMenu);
		});
		assertNotSame(running, MIDletBridge.getCurrentMIDlet());
		assertNull(MIDletBridge.getMIDletContext(running));
	}
}
