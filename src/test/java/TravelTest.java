/*
 * Checks sailing: the destination list offers five distinct cities other than the current one, and
 * a trip takes its costs from cash and moves the player. The events after the info form are
 * steered by putting draws into eventRandom.
 */
import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

public class TravelTest extends GameDriver
{
	/** A Random that hands out the given numbers, so that the event branches can be chosen. */
	static Random draws(final int... values)
	{
		// Only nextInt is replaced. It hands out the values in order and throws once they run out,
		// which onEventThread reports as a failure.
		return new Random()
		{
			int next;

			public int nextInt() { return values[next++]; }
		};
	}

	@Test
	public void travelPaysCostsAndMovesToThePickedCity() throws Exception
	{
		newGame("Travel", 1);
		pick(game.gameMenu, 1);
		assertSame(game.destinationList, current());
		assertEquals(5, game.destinationList.size());
		int destination = game.destinationCities[2];
		assertEquals(Cinan.cityName(destination), game.destinationList.getString(2));
		game.shipPrice = 0;
		pick(game.destinationList, 2);
		// 1 ship, 50 crates and a tax of 5000/100
		assertEquals(5000 - 650, Cinan.money);
		assertEquals(destination, Cinan.currentCity);
		assertEquals(1, Cinan.tripCount);
		// The ship price was set to 0 before sailing, so at least 15000 shows that the trip set
		// new prices.
		assertTrue(game.shipPrice >= 15000);
		assertSame(game.infoForm, current());
		assertTrue(game.costsText.getText().contains("Celkové náklady: 650$"));
		// One draw of 50 is all the OK press needs to reach the game menu.
		game.eventRandom = draws(50);
		press(game.okInfoCommand, game.infoForm);
		assertSame(game.gameMenu, current());
	}

	@Test
	public void destinationsAreFiveOtherCities() throws Exception
	{
		newGame("Cities", 1);
		for(int list = 0; list < 300; list++)
		{
			// Across 300 openings, each of the cities 1 to 20 is the current one 15 times.
			Cinan.currentCity = 1 + list%20;
			pick(game.gameMenu, 1);
			for(int x = 0; x < 5; x++)
			{
				assertNotEquals(Cinan.currentCity, game.destinationCities[x]);
				for(int y = 0; y < x; y++) { assertNotEquals(game.destinationCities[y], game.destinationCities[x]); }
			}
		}
	}

	@Test
	public void costTaxAndInterestFollowTheDifficulty() throws Exception
	{
		newGame("Costs", 2);
		Cinan.money = 7700;
		Cinan.bankMoney = 770;
		Cinan.debt = 1000;
		pick(game.gameMenu, 1);
		pick(game.destinationList, 0);
		// 100 + 500 + (7700+770)/77
		assertEquals(7700 - 710, Cinan.money);
		// Difficulty 2 adds 5% to the debt (1000 to 1050) and 1% to the bank (770 to 777).
		assertEquals(1050, Cinan.debt);
		assertEquals(777, Cinan.bankMoney);

		newGame("Costs", 3);
		Cinan.money = 6600;
		pick(game.gameMenu, 1);
		pick(game.destinationList, 0);
		assertEquals(6600 - 700, Cinan.money);

		// the bank balance is not drawn on
		Cinan.money = 699;
		Cinan.bankMoney = 100000;
		int city = Cinan.currentCity;
		pick(game.gameMenu, 1);
		pick(game.destinationList, 0);
		assertSame(game.alert, current());
		assertTrue(game.alert.getString().startsWith("Nemáš dosť peňazí na plavbu!"));
		// The refusal leaves cash and city unchanged, even with 100000 in the bank.
		assertEquals(699, Cinan.money);
		assertEquals(city, Cinan.currentCity);
	}

	@Test
	public void stormsAndPiratesTakeCargo() throws Exception
	{
		newGame("Events", 1);
		// storm with fewer than 4 ships: half of each cargo
		Cinan.conserves = 7;
		Cinan.crates = 43;
		game.eventRandom = draws(0, 50, 50, 50, 50, 50);
		press(game.okInfoCommand, game.infoForm);
		assertSame(game.accidentForm, current());
		// Each cargo is halved, rounding down: 7 to 3 and 43 to 21.
		assertEquals(3, Cinan.conserves);
		assertEquals(21, Cinan.crates);

		// storm with 4 ships: one ship sinks and the cargo is cut to 300
		Cinan.ships = 4;
		Cinan.conserves = 250;
		Cinan.crates = 150;
		game.eventRandom = draws(0, 50, 50, 50, 50, 50);
		press(game.okInfoCommand, game.infoForm);
		assertEquals(3, Cinan.ships);
		assertEquals(300, Cinan.conserves + Cinan.crates);
		// Cargo and free crates total 400 and are cut to 300: conserves go from 250 to 200 and
		// crates from 150 to 100.
		assertEquals(200, Cinan.conserves);

		// pirates: a third, then two thirds, then beaten with enough weapons
		Cinan.weapons = 10;
		Cinan.crates = 10;
		game.eventRandom = draws(0, 50, 50, 50, 10, 0, 0);
		press(game.okInfoCommand, game.infoForm);
		assertEquals(7, Cinan.weapons);
		// A third of 10 rounds down to 3 lost. The next draw sequence takes two thirds, 10 to 4.
		assertEquals(7, Cinan.crates);
		Cinan.crates = 10;
		game.eventRandom = draws(0, 50, 50, 50, 10, 1, 0);
		press(game.okInfoCommand, game.infoForm);
		assertEquals(4, Cinan.crates);
		Cinan.weapons = 61;
		Cinan.money = 0;
		Cinan.popularity = 100;
		game.eventRandom = draws(0, 50, 50, 50, 10, 0, 0, 0);
		press(game.okInfoCommand, game.infoForm);
		// With 61 weapons the pirates are beaten: cash goes from 0 to 2000, popularity goes past
		// 100 to 102, and no weapons are lost.
		assertEquals(2000, Cinan.money);
		assertEquals(102, Cinan.popularity);
		assertEquals(61, Cinan.weapons);
	}
}
