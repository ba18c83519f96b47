/*
 * Drives buying and selling on the goods list of a fresh game, which starts with 5000$ and 50
 * crates. Each test writes prices, stock and cargo straight into the fields, opens an item through
 * openItem and types an amount. It then checks the confirm text, the refusal alert or the balances
 * left afterwards.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MarketTest extends GameDriver
{
	/** Tovar, then the item picked, then Kúpiť or Predať on the goods list. */
	static void openItem(int item, boolean buy) throws Exception
	{
		// Goods are game-menu entry 0. The asserts below fail if the wrong form opens or if its
		// amount field still holds text.
		pick(game.gameMenu, 0);
		pick(game.goodsList, item);
		press(buy ? game.buyListCommand : game.sellListCommand, game.goodsList);
		assertSame(buy ? game.buyForm : game.sellForm, current());
		assertEquals("", (buy ? game.buyField : game.sellField).getString());
	}

	@Test
	public void buyingPorcelainTakesCashCratesAndCityStock() throws Exception
	{
		newGame("Buyer", 1);
		game.porcelainPrice = 200;
		game.porcelainInCity = 300;
		openItem(2, true);
		enter(game.buyField, "10", game.buyCommand, game.buyForm);
		assertSame(game.buyConfirmForm, current());
		assertEquals("Chystáš sa kúpiť 10 bední za 2000$. Potvrdiť transakciu?", game.buyConfirmText.getText());
		press(game.confirmPurchaseCommand, game.buyConfirmForm);
		assertSame(game.goodsList, current());
		// 10 crates at 200 cost 2000, so cash goes from 5000 to 3000, free crates from 50 to 40
		// and city stock from 300 to 290.
		assertEquals(3000, Cinan.money);
		assertEquals(10, Cinan.porcelain);
		assertEquals(40, Cinan.crates);
		assertEquals(290, game.porcelainInCity);
	}

	@Test
	public void buyRefusalsComeInOrder() throws Exception
	{
		newGame("Refused", 1);
		Cinan.money = 0;
		game.cratesInCity = 10;
		openItem(8, true);
		// Item 8 asked for 51 is refused for ship capacity, though zero cash and a city stock of
		// 10 would refuse it too, so capacity is checked before both.
		enter(game.buyField, "51", game.buyCommand, game.buyForm);
		assertRefused("Do jednej lode sa zmestí iba 100 bední!");

		game.porcelainInCity = 40;
		openItem(2, true);
		// With 50 free crates and 40 in the city, 51 fails on free crates and 41 fails on city
		// stock. 40 passes both checks and fails only on cash.
		enter(game.buyField, "51", game.buyCommand, game.buyForm);
		assertRefused("Nemáš dosť bední na tovar!");
		enter(game.buyField, "41", game.buyCommand, game.buyForm);
		assertRefused("Nie je dostatok bední v meste!");
		enter(game.buyField, "40", game.buyCommand, game.buyForm);
		assertRefused("Nemáš na to peniaze!");

		// a ship needs no free crates
		Cinan.crates = 0;
		Cinan.money = 20000;
		game.shipPrice = 20000;
		game.shipsInCity = 1;
		openItem(9, true);
		enter(game.buyField, "1", game.buyCommand, game.buyForm);
		press(game.confirmPurchaseCommand, game.buyConfirmForm);
		assertEquals(2, Cinan.ships);
		assertEquals(0, Cinan.money);
		assertEquals(0, Cinan.crates);
	}

	@Test
	public void sellingPorcelainPaysTheNetAfterVat() throws Exception
	{
		newGame("Seller", 2);
		game.requiredPopularity = 100;
		Cinan.porcelain = 10;
		Cinan.crates = 40;
		game.porcelainPrice = 120;
		game.porcelainInCity = 300;
		openItem(2, false);
		enter(game.sellField, "10", game.sellCommand, game.sellForm);
		assertSame(game.sellConfirmForm, current());
		assertEquals("10 bední, za 1200$, po zdanení za 960$. Potvrdiť transakciu?", game.sellConfirmText.getText());
		press(game.confirmSellCommand, game.sellConfirmForm);
		assertSame(game.goodsList, current());
		// Difficulty 2 takes 240 of 1200 as tax, leaving 960. Cash goes from 5000 to 5960, free
		// crates from 40 to 50 and city stock from 300 to 310.
		assertEquals(5960, Cinan.money);
		assertEquals(0, Cinan.porcelain);
		assertEquals(50, Cinan.crates);
		assertEquals(310, game.porcelainInCity);
	}

	@Test
	public void sellRefusalsAndVatOnEachDifficulty() throws Exception
	{
		newGame("Taxed", 1);
		Cinan.porcelain = 10;
		game.porcelainPrice = 120;
		game.requiredPopularity = 101;
		openItem(2, false);
		enter(game.sellField, "11", game.sellCommand, game.sellForm);
		// Requiring 101 is refused and requiring 100 passes, so a fresh game's popularity meets a
		// requirement equal to it.
		assertRefused("Máš malú popularitu!");
		game.requiredPopularity = 100;
		enter(game.sellField, "11", game.sellCommand, game.sellForm);
		assertRefused("Nemáš toľko bední!");
		enter(game.sellField, "10", game.sellCommand, game.sellForm);
		press(game.confirmSellCommand, game.sellConfirmForm);
		assertEquals(5000 + 1200 - 200, Cinan.money);

		newGame("Taxed", 3);
		Cinan.porcelain = 10;
		game.porcelainPrice = 120;
		openItem(2, false);
		enter(game.sellField, "10", game.sellCommand, game.sellForm);
		press(game.confirmSellCommand, game.sellConfirmForm);
		// The same sale of 1200 loses 200 at difficulty 1 and 300 at difficulty 3.
		assertEquals(5000 + 1200 - 300, Cinan.money);
	}

	@Test
	public void sellingAShipDropsTheCargoThatNoLongerFits() throws Exception
	{
		newGame("Fleet", 1);
		game.requiredPopularity = 0;
		Cinan.ships = 2;
		Cinan.conserves = 80;
		Cinan.crates = 40;
		game.shipPrice = 18000;
		openItem(9, false);
		enter(game.sellField, "1", game.sellCommand, game.sellForm);
		press(game.confirmSellCommand, game.sellConfirmForm);
		assertEquals(1, Cinan.ships);
		assertEquals(70, Cinan.conserves);
		assertEquals(30, Cinan.crates);
		// Cargo 80 plus free crates 40 is 120, and each is cut by 10 so that 100 remain for the
		// one ship left. The 18000 price loses 3000 at difficulty 1.
		assertEquals(5000 + 18000 - 3000, Cinan.money);
	}
}
