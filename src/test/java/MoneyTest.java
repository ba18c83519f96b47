/*
 * Covers loans, the bank and buying popularity, which are game-menu entries 2, 3 and 4 of a fresh
 * game with 5000$. Fields are set directly to provoke each refusal, and the test checks both the
 * alert text and that the balances stayed put.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MoneyTest extends GameDriver
{
	@Test
	public void loanSharkLendsAndTakesRepayments() throws Exception
	{
		newGame("Debtor", 1);
		pick(game.gameMenu, 2);
		pick(game.loanMenu, 0);
		assertSame(game.loanForm, current());
		assertEquals("", game.loanField.getString());
		enter(game.loanField, "1000", game.loanCommand, game.loanForm);
		assertSame(game.loanConfirmForm, current());
		press(game.confirmLoanCommand, game.loanConfirmForm);
		assertSame(game.gameMenu, current());
		// The confirmed 1000 loan raises cash from 5000 to 6000 and debt from 0 to 1000.
		assertEquals(6000, Cinan.money);
		assertEquals(1000, Cinan.debt);
		pick(game.gameMenu, 2);
		pick(game.loanMenu, 1);
		// Repaying has no confirm form; 400 leaves cash at 5600 and debt at 600.
		enter(game.repayField, "400", game.repayCommand, game.repayForm);
		assertSame(game.gameMenu, current());
		assertEquals(5600, Cinan.money);
		assertEquals(600, Cinan.debt);
	}

	@Test
	public void loanRefusals() throws Exception
	{
		newGame("Refused", 1);
		Cinan.debt = 1;
		pick(game.gameMenu, 2);
		pick(game.loanMenu, 0);
		enter(game.loanField, "25001", game.loanCommand, game.loanForm);
		// Any open debt, even 1, refuses a new loan before the amount is looked at.
		assertRefused("Najprv musíš splatiť dlh!");
		Cinan.debt = 0;
		enter(game.loanField, "25001", game.loanCommand, game.loanForm);
		// 25001 exceeds five times the 5000 cash; 25000 is allowed.
		assertRefused("Nemôžeš si požičať viac ako 5-násobok hotovosti!");
		enter(game.loanField, "25000", game.loanCommand, game.loanForm);
		assertSame(game.loanConfirmForm, current());

		Cinan.debt = 100;
		// The loan menu is picked while the confirm form shows, so the 25000 loan is never
		// confirmed.
		pick(game.loanMenu, 1);
		enter(game.repayField, "101", game.repayCommand, game.repayForm);
		assertRefused("Tak toľko si si ani nepožičal");
		assertEquals(100, Cinan.debt);
		Cinan.money = 99;
		enter(game.repayField, "100", game.repayCommand, game.repayForm);
		// Repayment is refused above the debt (101 > 100) and above cash (100 > 99), and neither
		// refusal changes a figure.
		assertRefused("Nemáš toľko peňazí!");
		assertEquals(99, Cinan.money);
		assertEquals(100, Cinan.debt);
	}

	@Test
	public void bankTakesDepositsAndPaysOut() throws Exception
	{
		newGame("Saver", 1);
		pick(game.gameMenu, 3);
		pick(game.bankMenu, 0);
		assertSame(game.depositForm, current());
		enter(game.depositField, "5001", game.depositCommand, game.depositForm);
		// Both deposit and withdrawal are capped by the balance they draw from: 5001 > 5000 in
		// cash, 2001 > 2000 in the bank.
		assertRefused("Nemáš toľko peňazí!");
		enter(game.depositField, "2000", game.depositCommand, game.depositForm);
		assertSame(game.gameMenu, current());
		assertEquals(3000, Cinan.money);
		assertEquals(2000, Cinan.bankMoney);
		pick(game.gameMenu, 3);
		pick(game.bankMenu, 1);
		assertSame(game.withdrawForm, current());
		enter(game.withdrawField, "2001", game.withdrawCommand, game.withdrawForm);
		assertRefused("Nemáš toľko peňazí uložených v banke!");
		enter(game.withdrawField, "500", game.withdrawCommand, game.withdrawForm);
		assertSame(game.gameMenu, current());
		assertEquals(3500, Cinan.money);
		assertEquals(1500, Cinan.bankMoney);
	}

	@Test
	public void popularityCostsOnePercentOfWealthAPoint() throws Exception
	{
		newGame("Famous", 1);
		game.cratePrice = 10;
		game.shipPrice = 20000;
		Cinan.popularity = 90;
		pick(game.gameMenu, 4);
		assertSame(game.popularityForm, current());
		// 25500 matches 5000 cash, 50 crates at 10 and one ship at 20000, and a point costs 1% of
		// it, 255.
		assertTrue(game.statusText.getText().contains("Celý majetok: 25500$\nJeden bod popularity: 255$"));
		enter(game.popularityField, "11", game.buyPopularityCommand, game.popularityForm);
		assertRefused("Maximálna popularita je 100!");
		// 90 + 11 passes 100. Four points cost 1020 against 1000 cash. Ten points cost 2550 and
		// reach exactly 100.
		Cinan.money = 1000;
		enter(game.popularityField, "4", game.buyPopularityCommand, game.popularityForm);
		assertRefused("Nemáš dosť peňazí");
		Cinan.money = 5000;
		enter(game.popularityField, "10", game.buyPopularityCommand, game.popularityForm);
		assertSame(game.popularityConfirmForm, current());
		press(game.confirmPopularityCommand, game.popularityConfirmForm);
		assertSame(game.gameMenu, current());
		assertEquals(100, Cinan.popularity);
		assertEquals(5000 - 2550, Cinan.money);
	}
}
