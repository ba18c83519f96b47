/*
 * Runs a turn-based sea-trading game as a MIDP application. The player buys and sells eight kinds
 * of goods, plus crates and ships, at city prices, borrows from a lender, keeps savings in a bank,
 * sails among twenty cities and meets random events on the way. The constructor builds every
 * screen and registers this object as their listener. commandAction then routes each key press, by
 * the command pressed or by the list it came from, to helpers that change the game state and pick
 * the next screen. Each trade, loan and popularity purchase is checked in one event and applied in
 * a later confirm event that rereads a stored amount, the unchanged field text or the
 * still-selected list row. A game is saved as one record in a record store named after the player,
 * with fields written and read back in one fixed order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Acts as the MIDlet and as the single CommandListener of every form, list and the stats canvas.
 * All trade code numbers the goods rows 0 to 9 in one order: conserves, weapons, porcelain, vodka,
 * silk, caviar, opium, cocaine, crates and ships. That is the order in which showGoods appends the
 * rows, so every index switch must keep it.
 */
public class Cinan
        extends MIDlet implements CommandListener
{
	// Displays
	public Display display;
	// Forms
	public Form aboutForm, helpForm, newGameForm;
	public Form loanForm, loanConfirmForm, repayForm;
	public Form depositForm, withdrawForm;
	public Form capacityForm, buyForm, buyConfirmForm;
	public Form sellForm, sellConfirmForm, infoForm;
	public Form accidentForm, popularityForm, popularityConfirmForm;
	// Lists
	public List mainMenu, loadList, gameMenu, loanMenu, bankMenu;
	public List goodsList, destinationList;
	// Strings
	public StringItem aboutText, helpText, loanConfirmText;
	public StringItem capacityText, buyInfoText, buyConfirmText;
	public StringItem sellInfoText, sellConfirmText, costsText;
	public StringItem accidentText, statusText, popularityConfirmText;
	// Fields
	public TextField nameField, loanField, repayField;
	public TextField depositField, withdrawField;
	public TextField buyField, sellField, popularityField;
	// Choices
	public ChoiceGroup difficultyChoice;
	// Canvas
	public StatsCanvas statsCanvas = new StatsCanvas();
	// Threads
	public Thread statsThread;
	// Alert
	public Alert alert;
	// Images
	public Image exitIcon, newIcon, loadIcon, aboutIcon, helpIcon;
	public Image conservesIcon, weaponsIcon, porcelainIcon;
	public Image vodkaIcon, silkIcon, caviarIcon, opiumIcon, cocaineIcon;
	public Image capacityIcon, shipIcon;
	// Random generators
	public Random random = new Random();
	/**
	 * Destination picks and the per-trip popularity roll use their own generator, and travel
	 * events use eventRandom, so those draws do not shift the sequence that random gives for
	 * prices, stock and requiredPopularity.
	 */
	public Random destinationRandom = new Random();
	public Random eventRandom = new Random();
	// commands
	public Command backCommand, startGameCommand, statusCommand;
	public Command backToMenuCommand, loanCommand, confirmLoanCommand;
	public Command cancelLoanCommand, cancelLoanConfirmCommand;
	public Command repayCommand, cancelRepayCommand;
	public Command depositCommand, cancelDepositCommand, withdrawCommand;
	public Command cancelWithdrawCommand, backFromGoodsCommand;
	public Command buyListCommand, sellListCommand, deleteCommand;
	public Command capacityCommand, loadCommand, cancelCapacityCommand;
	public Command confirmPurchaseCommand, cancelBuyCommand, buyCommand;
	public Command backToGoodsCommand, sellCommand, cancelSellCommand;
	public Command confirmSellCommand, cancelSellConfirmCommand;
	public Command cancelTripCommand, okInfoCommand, okAccidentCommand;
	public Command buyPopularityCommand, cancelPopularityCommand;
	public Command confirmPopularityCommand, cancelPopularityConfirmCommand;
	// RecordStore
	public RecordStore recordStore;	
	// herne premenne
	public static String playerName = "meno";
	/**
	 * Player state is static, so it outlives any one screen and is reachable through the static
	 * getters further down. startNewGame resets it and loadGame overwrites it from a saved record.
	 */
	public static int money, bankMoney, debt;
	public static int currentCity, tripCount;
	// pocet kusov tovaru
	public static int conserves, weapons, porcelain;
	public static int vodka, silk, caviar, opium, cocaine;
	/**
	 * crates counts empty crates only: buying a good uses one crate per unit and selling gives it
	 * back. ships sets the hold size, 100 crates per ship whether full or empty, which is checked
	 * when buying crates and enforced by loseShip.
	 */
	public static int crates, ships;
	// populariya
	public static int popularity;
	// obtiažnosta
	public static int difficulty;
	// ceny tovaru
	public int conservesPrice, weaponsPrice, porcelainPrice;
	public int vodkaPrice, silkPrice, caviarPrice, opiumPrice, cocainePrice;
	/**
	 * Per-unit prices in the current city. randomizeGoodsPrices redraws them on a new game and on
	 * each arrival, and they are saved with the game.
	 */
	public int cratePrice, shipPrice;
	/**
	 * showStatus sets this to one hundredth of the player's total worth. The popularity purchase
	 * reads it, so it keeps the value from the last time that screen was built.
	 */
	public int popularityPrice;
	// tovar v meste
	public int conservesInCity, weaponsInCity, porcelainInCity;
	public int vodkaInCity, silkInCity, caviarInCity, opiumInCity, cocaineInCity;
	/**
	 * Units the current city can still sell; a purchase lowers them and a sale raises them. They
	 * are not saved, so loading a game draws them anew.
	 */
	public int cratesInCity, shipsInCity;
	// pomocne herne premenne do tried
	public int buyAmount = 0, sellAmount = 0, popularityAmount = 0;
	/**
	 * Drawn once when the MIDlet is built and never saved, so every game in one run shares the
	 * same threshold and a new start of the application draws another.
	 */
	public int requiredPopularity;
	/**
	 * Holds the five city ids offered by showDestinations. travel reads the slot that matches the
	 * chosen row, so the list rows and this array must stay in the same order.
	 */
	public int[] destinationCities = new int[5];

	/**
	 * Builds every screen, command, text item and icon, and adds items and commands to their
	 * screens. It ends by showing the main menu, so nothing is left for startApp to do.
	 */
	public Cinan()
	{
		display = Display.getDisplay(this);
		// Forms
		aboutForm = new Form("O hre Čínan");
		helpForm = new Form("Pomoc");
		newGameForm = new Form("Nová hra");
		loanForm = new Form("Požičať peniaze");
		loanConfirmForm = new Form("Požičať peniaze");
		repayForm = new Form("Vrátiť peniaze");
		depositForm = new Form("Vložiť peniaze");
		withdrawForm = new Form("Vybrať peniaze");
		capacityForm = new Form("Kapacita");
		buyForm = new Form("Nákup");
		buyConfirmForm = new Form("Nákup");
		sellForm = new Form("Predaj");
		sellConfirmForm = new Form("Predaj");
		infoForm = new Form("Info");
		accidentForm = new Form("Náhoda");
		popularityForm = new Form("Popularita");
		popularityConfirmForm = new Form("Popularita");
		// Lists
		mainMenu = new List("Číňan", List.IMPLICIT);
		loadList = new List("Načítať hru", List.IMPLICIT);
		gameMenu = new List("Čínan", List.IMPLICIT);
		loanMenu = new List("U úžerníka", List.IMPLICIT);
		bankMenu = new List("V banke", List.IMPLICIT);
		goodsList = new List("Tovar", List.IMPLICIT);
		destinationList = new List("Do iného mesta", List.IMPLICIT);
		// Commands
		backCommand = new Command("Späť", Command.BACK, 10);
		startGameCommand = new Command("OK", Command.SCREEN, 9);
		statusCommand = new Command("--STAV--",Command.BACK,8);
		backToMenuCommand = new Command("Späť", Command.BACK, 7);
		loanCommand = new Command("Požičať", Command.SCREEN, 4);
		confirmLoanCommand = new Command("OK", Command.SCREEN, 4);
		cancelLoanCommand = new Command("Späť", Command.BACK, 5);
		cancelLoanConfirmCommand = new Command("Späť", Command.BACK, 5);
		repayCommand = new Command("Vrátiť", Command.SCREEN, 4);
		cancelRepayCommand = new Command("Späť", Command.BACK, 5);
		depositCommand = new Command("Vložiť", Command.SCREEN, 4);
		cancelDepositCommand = new Command("Späť", Command.BACK, 5);
		withdrawCommand = new Command("Vybrať", Command.SCREEN, 4);
		cancelWithdrawCommand = new Command("Späť", Command.BACK, 5);
		backFromGoodsCommand = new Command("Späť", Command.BACK, 5);
		buyListCommand = new Command("Kúpiť", Command.SCREEN, 4);
		sellListCommand = new Command("Predať", Command.SCREEN, 5);
		deleteCommand = new Command("Vymazať", Command.SCREEN, 5);
		capacityCommand = new Command("Kapacita", Command.SCREEN, 6);
		loadCommand = new Command("OK", Command.SCREEN, 1);
		cancelCapacityCommand = new Command("Späť", Command.BACK, 5);
		confirmPurchaseCommand = new Command("OK", Command.SCREEN, 1);
		cancelBuyCommand = new Command("Späť", Command.BACK, 5);
		buyCommand = new Command("Kúpiť", Command.SCREEN, 1);
		backToGoodsCommand = new Command("Späť", Command.BACK, 5);
		confirmSellCommand = new Command("OK", Command.SCREEN, 1);
		cancelSellConfirmCommand = new Command("Späť", Command.BACK, 5);
		sellCommand = new Command("Predať", Command.SCREEN, 1);
		cancelSellCommand = new Command("Späť", Command.BACK, 5);
		cancelTripCommand = new Command("Späť", Command.BACK, 5);
		okInfoCommand = new Command("OK", Command.SCREEN, 1);
		okAccidentCommand = new Command("OK", Command.SCREEN, 1);
		buyPopularityCommand = new Command("Kúpiť", Command.SCREEN, 1);
		cancelPopularityCommand = new Command("Späť", Command.BACK, 5);
		confirmPopularityCommand = new Command("OK", Command.SCREEN, 1);
		cancelPopularityConfirmCommand = new Command("Späť", Command.BACK, 5);
		// Strings
		aboutText = new StringItem("", "");
		helpText = new StringItem("", "");
		loanConfirmText = new StringItem("", "");
		capacityText = new StringItem("", "");
		buyInfoText = new StringItem("", "");
		buyConfirmText = new StringItem("", "");
		sellInfoText = new StringItem("", "");
		sellConfirmText = new StringItem("", "");
		costsText = new StringItem("", "");
		accidentText = new StringItem("", "");
		statusText = new StringItem("", "");
		popularityConfirmText = new StringItem("", "");
		// TextFields
		nameField = new TextField("Meno:","",30,TextField.ANY);
		loanField = new TextField("koľko:", "", 12, TextField.NUMERIC);
		repayField = new TextField("koľko:", "", 12, TextField.NUMERIC);
		depositField = new TextField("koľko:", "", 12, TextField.NUMERIC);
		withdrawField = new TextField("koľko:", "", 12, TextField.NUMERIC);
		buyField = new TextField("koľko:", "", 8, TextField.NUMERIC);
		sellField = new TextField("koľko:", "", 8, TextField.NUMERIC);
		popularityField = new TextField("Koľko bodov popularity chceš kúpiť?", "", 8, TextField.NUMERIC);
		// ChoiceGroup
		difficultyChoice = new ChoiceGroup("Obtiažnosť:",Choice.EXCLUSIVE);
		// Alert
		alert = new Alert(null);
		// Images
		try
		{
			// If any icon fails to load, the exception skips the rest and leaves them null.
			// List.append accepts a null image, so the menus still show their text.
			exitIcon = Image.createImage("/icons/iconExit.png");
			newIcon = Image.createImage("/icons/iconNew.png");
			loadIcon = Image.createImage("/icons/iconLoad.png");
			aboutIcon = Image.createImage("/icons/iconAbout.png");
			helpIcon = Image.createImage("/icons/iconHelp.png");
			conservesIcon = Image.createImage("/icons/iconKonzervy.png");
			weaponsIcon = Image.createImage("/icons/iconZbrane.png");
			porcelainIcon = Image.createImage("/icons/iconPorcelan.png");
			vodkaIcon = Image.createImage("/icons/iconVodka.png");
			silkIcon = Image.createImage("/icons/iconHodvab.png");
			caviarIcon = Image.createImage("/icons/iconKaviar.png");
			opiumIcon = Image.createImage("/icons/iconOpium.png");
			cocaineIcon = Image.createImage("/icons/iconKokain.png");
			capacityIcon = Image.createImage("/icons/iconKapacita.png");
			shipIcon = Image.createImage("/icons/iconLode.png");
		}
		catch(IOException ioex){}
		// minimálna popularita potrebná na predaj tovaru
		requiredPopularity = 35 + Math.abs(random.nextInt())%60;
		// Menus
		alert.setTimeout(5000);
		// startNewGame turns choice rows 0, 1 and 2 into difficulty 1, 2 and 3. Difficulty then
		// sets the tax divisors used by selling and by travel.
		difficultyChoice.append("Ľahká",null);
		difficultyChoice.append("Stredná",null);
		difficultyChoice.append("Ťažká",null);
		// The row order here must match the switch on mainMenu in commandAction: new game, load,
		// help, about and exit.
		mainMenu.append("Nová hra",newIcon);
		mainMenu.append("Nahrať hru",loadIcon);
		mainMenu.append("Pomoc",helpIcon);
		mainMenu.append("O hre",aboutIcon);
		mainMenu.append("Koniec",exitIcon);
		mainMenu.setCommandListener(this);
		// Forms
		aboutForm.append(aboutText);
		aboutForm.addCommand(backCommand);
		aboutForm.setCommandListener(this);
		helpForm.append(helpText);
		helpForm.addCommand(backCommand);
		helpForm.setCommandListener(this);
		newGameForm.append(nameField);
		newGameForm.append(difficultyChoice);
		newGameForm.addCommand(startGameCommand);
		newGameForm.addCommand(backCommand);
		newGameForm.setCommandListener(this);
		// Lists
		loadList.addCommand(backCommand);
		loadList.setCommandListener(this);
		// The row order matches the gameMenu switch: goods, destinations, lender, bank,
		// popularity, save and back.
		gameMenu.append("Tovar",null);
		gameMenu.append("Do iného mesta", null);
		gameMenu.append("Úžerník", null);
		gameMenu.append("Banka", null);
		gameMenu.append("Popularita", null);
		gameMenu.append("Uložiť hru", null);
		gameMenu.append("Späť", null);
		gameMenu.addCommand(statusCommand);
		gameMenu.setCommandListener(this);
		loanMenu.append("Požičať peniaze", null);
		loanMenu.append("Vrátiť peniaze", null);
		loanMenu.addCommand(backToMenuCommand);
		loanMenu.setCommandListener(this);
		loanForm.append(loanField);
		loanForm.addCommand(loanCommand);
		loanForm.addCommand(cancelLoanCommand);
		loanForm.setCommandListener(this);
		loanConfirmForm.append(loanConfirmText);
		loanConfirmForm.addCommand(confirmLoanCommand);
		loanConfirmForm.addCommand(cancelLoanConfirmCommand);
		loanConfirmForm.setCommandListener(this);
		repayForm.append(repayField);
		repayForm.addCommand(repayCommand);
		repayForm.addCommand(cancelRepayCommand);
		repayForm.setCommandListener(this);
		bankMenu.append("Vložiť peniaze", null);
		bankMenu.append("Vybrať peniaze", null);
		bankMenu.addCommand(backToMenuCommand);
		bankMenu.setCommandListener(this);
		depositForm.append(depositField);
		depositForm.addCommand(depositCommand);
		depositForm.addCommand(cancelDepositCommand);
		depositForm.setCommandListener(this);
		withdrawForm.append(withdrawField);
		withdrawForm.addCommand(withdrawCommand);
		withdrawForm.addCommand(cancelWithdrawCommand);
		withdrawForm.setCommandListener(this);
		// goodsList carries explicit buy and sell commands. Pressing select on a row reaches no
		// branch that matches goodsList as the source, so trades start only from these two
		// commands.
		goodsList.addCommand(backFromGoodsCommand);
		goodsList.addCommand(sellListCommand);
		goodsList.addCommand(buyListCommand);		
		goodsList.setCommandListener(this);
		capacityForm.append(capacityText);
		capacityForm.addCommand(cancelCapacityCommand);
		capacityForm.setCommandListener(this);
		buyForm.append(buyField);
		buyForm.append(buyInfoText);
		buyForm.addCommand(buyCommand);
		buyForm.addCommand(backToGoodsCommand);
		buyForm.setCommandListener(this);
		buyConfirmForm.append(buyConfirmText);
		buyConfirmForm.addCommand(confirmPurchaseCommand);
		buyConfirmForm.addCommand(cancelBuyCommand);
		buyConfirmForm.setCommandListener(this);
		sellForm.append(sellField);
		sellForm.append(sellInfoText);
		sellForm.addCommand(sellCommand);
		sellForm.addCommand(cancelSellCommand);
		sellForm.setCommandListener(this);
		sellConfirmForm.append(sellConfirmText);
		sellConfirmForm.addCommand(confirmSellCommand);
		sellConfirmForm.addCommand(cancelSellConfirmCommand);
		sellConfirmForm.setCommandListener(this);
		// Selecting a row starts a trip through the destinationList branch, and the back command
		// returns to the game menu.
		destinationList.addCommand(backToMenuCommand);
		destinationList.setCommandListener(this);
		infoForm.append(costsText);
		infoForm.addCommand(okInfoCommand);
		infoForm.setCommandListener(this);
		accidentForm.append(accidentText);
		accidentForm.addCommand(okAccidentCommand);
		accidentForm.setCommandListener(this);
		popularityForm.append(statusText);
		popularityForm.append(popularityField);
		popularityForm.addCommand(buyPopularityCommand);
		popularityForm.addCommand(cancelPopularityCommand);
		popularityForm.setCommandListener(this);
		popularityConfirmForm.append(popularityConfirmText);
		popularityConfirmForm.addCommand(confirmPopularityCommand);
		popularityConfirmForm.addCommand(cancelPopularityConfirmCommand);
		popularityConfirmForm.setCommandListener(this);
		display.setCurrent(mainMenu);
	} // Konštruktor

	/**
	 * Left empty because the constructor has already built the screens and made the main menu
	 * current.
	 */
	public void startApp() {}

	public void pauseApp() {}

	public void destroyApp(boolean unconditional) {}

	/**
	 * Routes each event through one if-else chain whose order matters. Commands attached to a list
	 * are tested before the branch that matches that list as the source, because those branches
	 * treat any remaining command, including the select command of an implicit list, as picking
	 * the highlighted row. Parse failures in the amount fields fall back to 0, so an empty or
	 * non-numeric entry passes the checks as a zero-unit operation.
	 */
	public void commandAction(Command command,Displayable displayable)
	{
		// backCommand is shared by the about, help, new-game and load screens, and it always leads
		// to the main menu.
		if(command == backCommand)
		{
			display.setCurrent(mainMenu);
		}
		// hlavné menu
		else if(displayable == mainMenu)
		{
			switch(mainMenu.getSelectedIndex())
			{
				case 0: display.setCurrent(newGameForm); break;
				case 1: showLoadList(); break;
				case 2: showHelp(); break;
				case 3: showAbout(); break;
				case 4: exitGame(); break;
			}
		}
		// A record store name needs at least one character, so an empty name is refused.
		else if(command == startGameCommand && nameField.getString().length() == 0)
		{
			alert.setString("Zadaj meno!");
			alert.setType(AlertType.INFO);
			display.setCurrent(alert,newGameForm);
		}
		else if(command == startGameCommand) { startNewGame(); }
		else if(command == statusCommand) { startStatsScreen(); }
		else if(command == loadCommand)
		{
			// The rows of the load list are record store names, so the selected text is the store
			// to open.
			int selectedIndex = loadList.getSelectedIndex();
			loadGame(loadList.getString(selectedIndex));
		}
		else if(command == deleteCommand)
		{
			try
			{
				// A store that cannot be deleted is left in place without a message. The list is
				// rebuilt either way, so it shows the stores that remain.
				int selectedIndex = loadList.getSelectedIndex();
				RecordStore.deleteRecordStore(loadList.getString(selectedIndex));
			}
			catch(RecordStoreException rsex){}
			showLoadList();
		}
		else if(command == capacityCommand)
		{
			showStorageInfo();
			display.setCurrent(capacityForm);
		}
		else if(command == cancelCapacityCommand)
		{
			// showLoadList already rebuilds the names and makes the list current before the second
			// setCurrent.
			showLoadList();
			display.setCurrent(loadList);
		}
		// zastaví vlákno plátna so stavom
		else if(command == backToMenuCommand) { statsCanvas.stopped = true; display.setCurrent(gameMenu); }
		// menu
		else if(displayable == gameMenu)
		{
			switch(gameMenu.getSelectedIndex())
			{
				case 0: showGoods(); break;				
				case 1: showDestinations(); break;
				case 2: display.setCurrent(loanMenu); break;
				case 3: display.setCurrent(bankMenu); break;
				case 4: showStatus(); break;
				case 5: saveGame(); break;
				case 6: display.setCurrent(mainMenu); break;
			}
		}
		// úžerník
		else if(displayable == loanMenu)
		{
			// Each form's field is cleared before the form is shown, so an old amount does not
			// carry over.
			switch(loanMenu.getSelectedIndex())
			{
				case 0: loanField.setString("");
					display.setCurrent(loanForm); break;
				case 1: repayField.setString("");
					display.setCurrent(repayForm); break;
			}
		}
		else if(command == loanCommand)
		{
			// The lender checks run in order. Any unpaid debt blocks a new loan; after that the
			// amount may be at most five times the cash on hand. Example: with 5000 in cash, up to
			// 25000 may be borrowed, and 25001 is refused.
			int loanAmount = 0;
			try { loanAmount = Math.abs(Integer.parseInt(loanField.getString())); }
			catch(NumberFormatException nfex){}
			// ak dlhuje, musí dlh splatiť
			if(debt != 0)
			{
				alert.setString("Najprv musíš splatiť dlh!");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,loanMenu);
			}
			// maximálna požičaná suma: päťnásobok hotovosti
			else if(loanAmount > money*5)
			{
				alert.setString("Nemôžeš si požičať viac ako 5-násobok hotovosti!");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,loanForm);
			}
			else
			{
				loanConfirmText.setText("Skutočne si chceš požičať peniaze na 5% úrok za plavbu?");
				display.setCurrent(loanConfirmForm);
			}
		}
		else if(command == cancelLoanCommand)
		{
			display.setCurrent(loanMenu);
		}
		else if(command == confirmLoanCommand)
		{
			// The amount is parsed again from loanField, whose text has not changed since the
			// request screen, and it is added to both cash and debt. travel then raises the debt
			// by a twentieth on each trip.
			int loanAmount = 0;
			try { loanAmount = Math.abs(Integer.parseInt(loanField.getString())); }
			catch(NumberFormatException nfex){}
			money = money + loanAmount;
			debt = debt + loanAmount;
			display.setCurrent(gameMenu);
		}
		else if(command == cancelLoanConfirmCommand)
		{
			display.setCurrent(loanForm);
		}
		else if(command == cancelRepayCommand)
		{
			display.setCurrent(loanMenu);
		}
		else if(command == repayCommand)
		{
			int repayAmount = 0;
			try { repayAmount = Math.abs(Integer.parseInt(repayField.getString())); }
			catch(NumberFormatException nfex){}
			// Repayment is refused when it exceeds either the debt or the cash on hand. Otherwise
			// both fall by the same amount, so paying the exact debt brings it to zero and allows
			// a new loan.
			if(debt < repayAmount)
			{
				alert.setString("Tak toľko si si ani nepožičal");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,repayForm);
			}
			else if(money < repayAmount)
			{
				alert.setString("Nemáš toľko peňazí!");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,repayForm);
			}
			else
			{
				money = money - repayAmount;
				debt = debt - repayAmount;
				display.setCurrent(gameMenu);
			}
		}
		// banka
		else if(displayable == bankMenu)
		{
			switch(bankMenu.getSelectedIndex())
			{
				case 0: depositField.setString("");
					display.setCurrent(depositForm);
					break;
				case 1: withdrawField.setString("");
					display.setCurrent(withdrawForm); break;
			}
		}
		// vklad
		else if(command == cancelDepositCommand)
		{
			display.setCurrent(bankMenu);
		}
		else if(command == depositCommand)
		{
			// A deposit moves cash into bankMoney only when the cash covers it. travel adds one
			// percent to the balance on each trip, rounded down.
			int depositAmount = 0;
			try { depositAmount = Math.abs(Integer.parseInt(depositField.getString())); }
			catch(NumberFormatException nfex){}
			if(depositAmount > money)
			{
				alert.setString("Nemáš toľko peňazí!");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,depositForm);
			}
			else
			{
				money = money - depositAmount;
				bankMoney = bankMoney + depositAmount;
				display.setCurrent(gameMenu);
			}
		}
		// výber z banky
		else if(command == cancelWithdrawCommand)
		{
			display.setCurrent(bankMenu);
		}
		else if(command == withdrawCommand)
		{
			// A withdrawal is the reverse move and is limited by the bank balance.
			int withdrawAmount = 0;
			try { withdrawAmount = Math.abs(Integer.parseInt(withdrawField.getString())); }
			catch(NumberFormatException nfex){}
			if(withdrawAmount > bankMoney)
			{
				alert.setString("Nemáš toľko peňazí uložených v banke!");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,withdrawForm);
			}
			else
			{
				bankMoney = bankMoney - withdrawAmount;
				money = money + withdrawAmount;
				display.setCurrent(gameMenu);
			}
		}
		// trh
		else if(command == backFromGoodsCommand)
		{
			display.setCurrent(gameMenu);
		}
		else if(command == buyListCommand)
		{
			// Every row from 0 to 9 opens the buy form for that row. Any other index, such as -1
			// when nothing is selected, leaves the screen unchanged.
			int selectedIndex = goodsList.getSelectedIndex();
			switch(selectedIndex)
			{
				case 0: prepareBuy(selectedIndex); break;
				case 1: prepareBuy(selectedIndex); break;
				case 2: prepareBuy(selectedIndex); break;
				case 3: prepareBuy(selectedIndex); break;
				case 4: prepareBuy(selectedIndex); break;
				case 5: prepareBuy(selectedIndex); break;
				case 6: prepareBuy(selectedIndex); break;
				case 7: prepareBuy(selectedIndex); break;
				case 8: prepareBuy(selectedIndex); break;
				case 9: prepareBuy(selectedIndex); break;
			}
		}
		else if(command == backToGoodsCommand)
		{
			display.setCurrent(goodsList);
		}
		// nákup
		else if(command == buyCommand)
		{
			// The amount goes into buyAmount so that executePurchase can apply it after
			// confirmation. The row index picks the matching price and city stock in the 0 to 9
			// order.
			int selectedIndex = goodsList.getSelectedIndex();
			buyAmount = 0;
			try { buyAmount = Math.abs(Integer.parseInt(buyField.getString())); }
			catch(NumberFormatException nfex){}
			// The checks run in order. For crates, the total after buying may not exceed 100 per
			// ship. For goods, each unit needs one empty crate, while ships need neither check.
			// Then city stock and cash must both cover the amount. Example: 1 ship and 50 crates
			// allow at most 50 more crates, or at most 50 units of any one good.
			int currentItemPrice = 0, currentItemInCity = 0;
			if(selectedIndex == 0) { currentItemPrice = conservesPrice; }
			else if(selectedIndex == 1) { currentItemPrice = weaponsPrice; }
			else if(selectedIndex == 2) { currentItemPrice = porcelainPrice; }
			else if(selectedIndex == 3) { currentItemPrice = vodkaPrice; }
			else if(selectedIndex == 4) { currentItemPrice = silkPrice; }
			else if(selectedIndex == 5) { currentItemPrice = caviarPrice; }
			else if(selectedIndex == 6) { currentItemPrice = opiumPrice; }
			else if(selectedIndex == 7) { currentItemPrice = cocainePrice; }
			else if(selectedIndex == 8) { currentItemPrice = cratePrice; }
			else if(selectedIndex == 9) { currentItemPrice = shipPrice; }
			if(selectedIndex == 0) { currentItemInCity = conservesInCity; }
			else if(selectedIndex == 1) { currentItemInCity = weaponsInCity; }
			else if(selectedIndex == 2) { currentItemInCity = porcelainInCity; }
			else if(selectedIndex == 3) { currentItemInCity = vodkaInCity; }
			else if(selectedIndex == 4) { currentItemInCity = silkInCity; }
			else if(selectedIndex == 5) { currentItemInCity = caviarInCity; }
			else if(selectedIndex == 6) { currentItemInCity = opiumInCity; }
			else if(selectedIndex == 7) { currentItemInCity = cocaineInCity; }
			else if(selectedIndex == 8) { currentItemInCity = cratesInCity; }
			else if(selectedIndex == 9) { currentItemInCity = shipsInCity; }
			// bedna, je nutné brať do úvahy priestor v lodi
			if(selectedIndex == 8 && buyAmount + crates > ships*100)
			{
				alert.setString("Do jednej lode sa zmestí iba 100 bední!");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,buyForm);
			}
			// lode a bedne nepotrebujú voľné bedne
			else if(selectedIndex != 8 && selectedIndex != 9 && buyAmount > crates)
			{
				alert.setString("Nemáš dosť bední na tovar!");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,buyForm);
			}
			else if(buyAmount > currentItemInCity)
			{
				alert.setString("Nie je dostatok bední v meste!");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,buyForm);
			}
			else if(buyAmount*currentItemPrice > money)
			{
				alert.setString("Nemáš na to peniaze!");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,buyForm);
			}
			else
			{
				// The confirmation shows the total cost. Nothing changes until
				// confirmPurchaseCommand calls executePurchase.
				buyConfirmText.setText("Chystáš sa kúpiť " + buyAmount + " bední za " +
					buyAmount*currentItemPrice + "$. Potvrdiť transakciu?");
				display.setCurrent(buyConfirmForm);
			}
		}
		else if(command == cancelBuyCommand)
		{
			display.setCurrent(buyForm);
		}
		else if(command == confirmPurchaseCommand)
		{
			executePurchase();
		}
		// predaj
		else if(command == sellListCommand)
		{
			// Like the buy list, every row from 0 to 9 opens the sell form for that row.
			int selectedIndex = goodsList.getSelectedIndex();
			switch(selectedIndex)
			{
				case 0: prepareSell(selectedIndex); break;
				case 1: prepareSell(selectedIndex); break;
				case 2: prepareSell(selectedIndex); break;
				case 3: prepareSell(selectedIndex); break;
				case 4: prepareSell(selectedIndex); break;
				case 5: prepareSell(selectedIndex); break;
				case 6: prepareSell(selectedIndex); break;
				case 7: prepareSell(selectedIndex); break;
				case 8: prepareSell(selectedIndex); break;
				case 9: prepareSell(selectedIndex); break;
			}
		}
		else if(command == cancelSellCommand)
		{
			display.setCurrent(goodsList);
		}
		else if(command == sellCommand)
		{
			// sellAmount is kept for executeSale. The price and the player's stock are picked by
			// the row index.
			int currentItemPrice = 0, playerStock = 0;
			int selectedIndex = goodsList.getSelectedIndex();
			sellAmount = 0;
			try { sellAmount = Math.abs(Integer.parseInt(sellField.getString())); }
			catch(NumberFormatException nfex){}
			if(selectedIndex == 0) { currentItemPrice = conservesPrice; }
			else if(selectedIndex == 1) { currentItemPrice = weaponsPrice; }
			else if(selectedIndex == 2) { currentItemPrice = porcelainPrice; }
			else if(selectedIndex == 3) { currentItemPrice = vodkaPrice; }
			else if(selectedIndex == 4) { currentItemPrice = silkPrice; }
			else if(selectedIndex == 5) { currentItemPrice = caviarPrice; }
			else if(selectedIndex == 6) { currentItemPrice = opiumPrice; }
			else if(selectedIndex == 7) { currentItemPrice = cocainePrice; }
			else if(selectedIndex == 8) { currentItemPrice = cratePrice; }
			else if(selectedIndex == 9) { currentItemPrice = shipPrice; }
			if(selectedIndex == 0) { playerStock = conserves; }
			else if(selectedIndex == 1) { playerStock = weapons; }
			else if(selectedIndex == 2) { playerStock = porcelain; }
			else if(selectedIndex == 3) { playerStock = vodka; }
			else if(selectedIndex == 4) { playerStock = silk; }
			else if(selectedIndex == 5) { playerStock = caviar; }
			else if(selectedIndex == 6) { playerStock = opium; }
			else if(selectedIndex == 7) { playerStock = cocaine; }
			else if(selectedIndex == 8) { playerStock = crates; }
			else if(selectedIndex == 9) { playerStock = ships; }
			// definovanie DPH
			int VAT = 1;
			// The tax takes price*amount/VAT from the proceeds: a sixth, a fifth or a quarter for
			// difficulty 1, 2 or 3. Example: 10 units at 100 on medium give 1000 - 200 = 800.
			// Popularity is checked before stock, so a player below requiredPopularity cannot sell
			// anything, crates and ships included.
			switch(difficulty)
			{
				case 1: VAT = 6; break;
				case 2: VAT = 5; break;
				case 3: VAT = 4; break;
			}
			// bez dostatočnej popularity sa nedá predávať
			if(requiredPopularity > popularity)
			{
				alert.setString("Máš malú popularitu!");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,sellForm);
			}
			else if(sellAmount > playerStock)
			{
				alert.setString("Nemáš toľko bední!");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,sellForm);
			}
			else
			{
				sellConfirmText.setText(sellAmount + " bední, za " + sellAmount*currentItemPrice +
					"$, po zdanení za " + (sellAmount*currentItemPrice -
					sellAmount*currentItemPrice/VAT) + "$. Potvrdiť transakciu?");
				display.setCurrent(sellConfirmForm);
			}
		}
		else if(command == cancelSellConfirmCommand)
		{
			display.setCurrent(sellForm);
		}
		else if(command == confirmSellCommand)
		{
			executeSale();
		}
		// cesta
		else if(displayable == destinationList)
		{
			// Rows 0 to 4 are passed to travel, which reads destinationCities at the same index.
			int selectedIndex = destinationList.getSelectedIndex();
			switch(selectedIndex)
			{
				case 0: travel(selectedIndex); break;
				case 1: travel(selectedIndex); break;
				case 2: travel(selectedIndex); break;
				case 3: travel(selectedIndex); break;
				case 4: travel(selectedIndex); break;
			}
		}
		else if(command == okInfoCommand)
		{
			// Closing the trip summary rolls for a random event, which then shows either the event
			// screen or the game menu.
			randomEvent();
		}
		else if(command == okAccidentCommand)
		{
			display.setCurrent(gameMenu);
		}
		// popularita
		else if(command == cancelPopularityCommand)
		{
			display.setCurrent(gameMenu);
		}
		else if(command == buyPopularityCommand)
		{
			// A total above 100 points is refused. The cost then uses popularityPrice as last set
			// by showStatus. popularityForm is reached only through showStatus, so the price
			// matches the worth shown on that form. Example: a worth of 25500 gives 255 per point,
			// so 5 points cost 1275.
			popularityAmount = 0;
			try { popularityAmount = Math.abs(Integer.parseInt(popularityField.getString())); }
			catch(NumberFormatException nfex){}
			if(popularity+popularityAmount > 100)
			{
				alert.setString("Maximálna popularita je 100!");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,popularityForm);
			}
			else if(popularityAmount*popularityPrice > money)
			{
				alert.setString("Nemáš dosť peňazí");
				alert.setType(AlertType.INFO);
				display.setCurrent(alert,popularityForm);
			}
			else
			{
				popularityConfirmText.setText("Chceš kúpiť " + popularityAmount +
					" bodov popularity za " + (popularityAmount*popularityPrice) + "$. Potvrdiť?");
				display.setCurrent(popularityConfirmForm);
			}
		}
		else if(command == cancelPopularityConfirmCommand)
		{
			display.setCurrent(popularityForm);
		}
		else if(command == confirmPopularityCommand)
		{
			// Applies the amount kept by the buy step, and cash falls by the same product that the
			// confirmation showed.
			popularity = popularity+popularityAmount;
			money = money-popularityAmount*popularityPrice;
			display.setCurrent(gameMenu);
		}
	}
	// koniec handlerov udalosti
	// popup o hre
	public void showAbout()
	{
		// The about text is set again each time the screen opens.
		aboutText.setText("Čínan\n\n" + "Ján Novák" + "\n" + "jan.novak@mail.example\n\n" +
				"(c)2004\n\n" +
				"Autor sa snaží oživiť časi zašlej slávy geniálnej českej obchodnej stratégii Číňan...");
		display.setCurrent(aboutForm);
	}
	// koniec
	public void exitGame()
	{
		// destroyApp does no cleanup here, and notifyDestroyed tells the platform that the MIDlet
		// has ended.
		destroyApp(true);
		notifyDestroyed();
	}
	// popup help
	public void showHelp()
	{
		helpText.setText("Cieľom hry je zarobiť peniaze kupovaním a predávaním tovaru. Na začiatku máš 5000$, čo je dosť málo. Peniaze si môžeš požičať od úžerníka, ale je to na vysoký úrok a maximálne do 5-násobku hotovosti. Peniaze si tiež môžeš uložiť v banke, z čoho máš tiež úroky. Do jednej lode sa zmestí 100 bední a neoplatí sa zbytočne prevážať prázdne bedne, pretože sa za ne platí. Tiež sa za predaný tovar platí DPH a pri príchode do mesta sa platí Mestská daň z aktivít, ktorej výška, tak ako u DPH závisí od obtiažnosti. Počas plavby možete nájsť stroskotanca, alebo stroskotanú loď a takto ľahko prísť k peniazom. Ale stretnúť môžte aj pirátov a iné prekvapenia. More je totiž nevispitateľné. Aj popularita je dôležitá. Bez popularity nemôžete nakupovať a predávať tovar v niektorých mestách, takže autor vám praje veľa šťastia...");
		display.setCurrent(helpForm);
	}
	// vytvoř novou hru
	public void startNewGame()
	{
		// Resets every player value to the start: 5000 in cash, 50 crates, one ship, popularity
		// 100 and city 1. It then draws prices and city stock and takes the name from nameField.
		// Play continues with these values even when a save under that name already exists, until
		// the next save replaces it.
		money = 5000;
		bankMoney = 0;
		debt = 0;
		currentCity = 1;
		tripCount = 0;
		conserves = 0;
		weapons = 0;
		porcelain = 0;
		vodka = 0;
		silk = 0;
		caviar = 0;
		opium = 0;
		cocaine = 0;
		crates = 50;
		ships = 1;
		popularity = 100;
		randomizeGoodsPrices();
		randomizeCityStock();
		playerName = nameField.getString();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);		
		// Must run before the record is written, because difficulty is one of the saved fields.
		switch(difficultyChoice.getSelectedIndex())
		{
			case 0: difficulty = 1; break;
			case 1: difficulty = 2; break;
			case 2: difficulty = 3; break;
		}
		try
		{
			recordStore = RecordStore.openRecordStore(playerName,true);
			// ak ju jeste nehralo, treba zapisat
			if(recordStore.getNumRecords()==0)
			{
				try
				{
					// The field order here is the save format. saveGame writes the same order and
					// loadGame reads it back, so any new field must be added at the same place in
					// all three.
					dos.writeUTF(playerName);
					dos.writeInt(money);
					dos.writeInt(bankMoney);
					dos.writeInt(debt);
					dos.writeInt(currentCity);
					dos.writeInt(tripCount);
					dos.writeInt(conserves);
					dos.writeInt(weapons);
					dos.writeInt(porcelain);
					dos.writeInt(vodka);
					dos.writeInt(silk);
					dos.writeInt(caviar);
					dos.writeInt(opium);
					dos.writeInt(cocaine);
					dos.writeInt(crates);
					dos.writeInt(ships);
					dos.writeInt(popularity);
					dos.writeInt(difficulty);
					dos.writeInt(conservesPrice);
					dos.writeInt(weaponsPrice);
					dos.writeInt(porcelainPrice);
					dos.writeInt(vodkaPrice);
					dos.writeInt(silkPrice);
					dos.writeInt(caviarPrice);
					dos.writeInt(opiumPrice);
					dos.writeInt(cocainePrice);
					dos.writeInt(cratePrice);
					dos.writeInt(shipPrice);
				}
				catch(IOException ioex){}
				byte[] buffer = baos.toByteArray();
				// The first record added to a fresh store receives id 1, which loadGame reads and
				// saveGame replaces. A store that already holds records is left as it is.
				recordStore.addRecord(buffer,0,buffer.length);
			}
			recordStore.closeRecordStore();
		}
		catch(RecordStoreException rsex) {}
		display.setCurrent(gameMenu);
	}
	// zobraz zoznam uložených hier
	public void showLoadList()
	{
		try
		{
			// Rows are removed from the end until the list is empty. listRecordStores returns null
			// when no store exists; the exception that follows is caught and the list stays empty.
			while(loadList.size() != 0) { loadList.delete(loadList.size()-1); }
			String[] storeNames = RecordStore.listRecordStores();
			for(int x = 0; x < storeNames.length; x++) { loadList.append(storeNames[x],null); }
		}
		catch(Exception ex) {}
		// The load, capacity and delete commands are present only while at least one saved game is
		// listed, so they cannot be pressed on an empty list.
		if(loadList.size() > 0)
		{
			loadList.addCommand(loadCommand);
			loadList.addCommand(capacityCommand);
			loadList.addCommand(deleteCommand);
			loadList.setCommandListener(this);
		}
		else
		{
			loadList.removeCommand(loadCommand);
			loadList.removeCommand(capacityCommand);
			loadList.removeCommand(deleteCommand);
		}
		display.setCurrent(loadList);
	}
	// zobraz stav na plátne, ktoré beží vo vlastnom vlákne
	public void startStatsScreen()
	{
		// A new canvas and a new thread are created on each visit. The command and listener are
		// attached and the needsLoad and stopped flags are set before the thread starts. The back
		// command then sets stopped on this latest canvas through the statsCanvas field.
		statsCanvas = new StatsCanvas();
		statsThread = new Thread(statsCanvas);
		statsCanvas.addCommand(backToMenuCommand);
		statsCanvas.setCommandListener(this);
		statsCanvas.needsLoad = true;
		statsCanvas.stopped = false;
		statsCanvas.repaint();
		display.setCurrent(statsCanvas);
		statsThread.start();
	}
	/**
	 * Opens the named store without creating it and reads record 1 in the order the save writes
	 * it. A read error stops reading at that point, keeping the fields read so far and older
	 * values for the rest. Prices are restored, but city stock is drawn anew because it is not
	 * saved. If the store cannot be opened or read, the load list stays on screen.
	 */
	public void loadGame(String storeName)
	{
		try
		{
			recordStore = RecordStore.openRecordStore(storeName,false);
			byte[] buffer = recordStore.getRecord(1);
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			DataInputStream dis = new DataInputStream(bais);
			try
			{
				playerName = dis.readUTF();
				money = dis.readInt();
				bankMoney = dis.readInt();
				debt = dis.readInt();
				currentCity = dis.readInt();
				tripCount = dis.readInt();
				conserves = dis.readInt();
				weapons = dis.readInt();
				porcelain = dis.readInt();
				vodka = dis.readInt();
				silk = dis.readInt();
				caviar = dis.readInt();
				opium = dis.readInt();
				cocaine = dis.readInt();
				crates = dis.readInt();
				ships = dis.readInt();
				popularity = dis.readInt();
				difficulty = dis.readInt();
				conservesPrice = dis.readInt();
				weaponsPrice = dis.readInt();
				porcelainPrice = dis.readInt();
				vodkaPrice = dis.readInt();
				silkPrice = dis.readInt();
				caviarPrice = dis.readInt();
				opiumPrice = dis.readInt();
				cocainePrice = dis.readInt();
				cratePrice = dis.readInt();
				shipPrice = dis.readInt();
			} catch(IOException ioex){}
			recordStore.closeRecordStore();
			randomizeCityStock();
			display.setCurrent(gameMenu);
		} catch (RecordStoreException rsex) {}
	}
	// vráti názov mesta podľa jeho id
	public static String cityName(int cityID)
	{
		// Maps city ids 1 to 20, the range that showDestinations draws, to display names. Any
		// other id gives "Error".
		String cityName = "Error";
		switch(cityID)
		{
			case 1: cityName = "Honkong"; break;
			case 2: cityName = "Macao"; break;
			case 3: cityName = "Vladivostok"; break;
			case 4: cityName = "Kalkata"; break;
			case 5: cityName = "Hanoi"; break;
			case 6: cityName = "Nagasaki"; break;
			case 7: cityName = "Tchaj-wan"; break;
			case 8: cityName = "Victoria"; break;
			case 9: cityName = "Bangkog"; break;
			case 10: cityName = "Kuala-Lumpur"; break;
			case 11: cityName = "Singapore"; break;
			case 12: cityName = "Medan"; break;
			case 13: cityName = "Kolamba"; break;
			case 14: cityName = "Karaci"; break;
			case 15: cityName = "Maskat"; break;
			case 16: cityName = "Peking"; break;
			case 17: cityName = "Sacramento"; break;
			case 18: cityName = "Janov"; break;
			case 19: cityName = "Lisabon"; break;
			case 20: cityName = "Amsterdam"; break;
		}
		return cityName;
	}
	// vráti textový popis obtiažnosti podľa jej id
	public static String difficultyName(int difficulty)
	{
		// Maps difficulty 1 to 3 to a display word. Any other value gives "Error".
		String difficultyName = "Error";
		switch(difficulty)
		{
			case 1: difficultyName = "ľahká"; break;
			case 2: difficultyName = "stredná"; break;
			case 3: difficultyName = "ťažká"; break;
		}
		return difficultyName;
	}
	/**
	 * Static read-only access to the static game state, so callers need no instance of this class.
	 */
	public static String getPlayerName() { return playerName; }
	public static int getMoney() { return money; }
	public static int getBankMoney() { return bankMoney; }
	public static int getDebt() { return debt; }
	public static int getCurrentCity() { return currentCity; }
	public static int getTripCount() { return tripCount; }
	public static int getConserves() { return conserves; }
	public static int getWeapons() { return weapons; }
	public static int getPorcelain() { return porcelain; }
	public static int getVodka() { return vodka; }
	public static int getSilk() { return silk; }
	public static int getCaviar() { return caviar; }
	public static int getOpium() { return opium; }
	public static int getCocaine() { return cocaine; }
	public static int getCrates() { return crates; }
	public static int getShips() { return ships; }
	public static int getPopularity() { return popularity; }
	public static int getDifficulty() { return difficulty; }
	// ulož hru do RecordStore hráča
	public void saveGame()
	{
		// Only a save that reached setRecord is reported as saved.
		boolean saved = false;
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try
			{
				// The store is opened without being created, so saving writes into the store that
				// startNewGame made under this name.
				recordStore = RecordStore.openRecordStore(playerName,false);
				try
				{
					dos.writeUTF(playerName);
					dos.writeInt(money);
					dos.writeInt(bankMoney);
					dos.writeInt(debt);
					dos.writeInt(currentCity);
					dos.writeInt(tripCount);
					dos.writeInt(conserves);
					dos.writeInt(weapons);
					dos.writeInt(porcelain);
					dos.writeInt(vodka);
					dos.writeInt(silk);
					dos.writeInt(caviar);
					dos.writeInt(opium);
					dos.writeInt(cocaine);
					dos.writeInt(crates);
					dos.writeInt(ships);
					dos.writeInt(popularity);
					dos.writeInt(difficulty);
					dos.writeInt(conservesPrice);
					dos.writeInt(weaponsPrice);
					dos.writeInt(porcelainPrice);
					dos.writeInt(vodkaPrice);
					dos.writeInt(silkPrice);
					dos.writeInt(caviarPrice);
					dos.writeInt(opiumPrice);
					dos.writeInt(cocainePrice);
					dos.writeInt(cratePrice);
					dos.writeInt(shipPrice);
				}
				catch(IOException ioex){}
				byte[] buffer = baos.toByteArray();
				try
				{
					try
					{
						// setRecord replaces record 1 in place. saved becomes true only after the
						// call returns; InvalidRecordIDException, raised when record 1 is missing,
						// leaves it false.
						recordStore.setRecord(1,buffer,0,buffer.length);
						saved = true;
					}
					catch(InvalidRecordIDException iridex){}
				}
				catch(RecordStoreNotOpenException rsnoex){}
			}
			finally
			{
				try
				{
					recordStore.closeRecordStore();
				}
				catch(RecordStoreNotOpenException rsnoex){}
				// The finally block closes the store and reports the outcome even when writing
				// failed, then returns to the game menu when the alert closes.
				alert.setString(saved ? "Hra uložená..." : "Hru sa nepodarilo uložiť!");
				alert.setType(saved ? AlertType.CONFIRMATION : AlertType.ERROR);
				display.setCurrent(alert,gameMenu);
			}
		}
		catch(RecordStoreException rsex) {}
	}
	// trh
	public void showGoods()
	{	
		// The list is rebuilt on each visit so its labels carry the current prices. Rows are
		// appended in the 0 to 9 order that all trade handlers index by, and the title names the
		// current city.
		while(goodsList.size() != 0) { goodsList.delete(goodsList.size()-1); }
		goodsList.append("Konzervy - " + conservesPrice + "$",conservesIcon);
		goodsList.append("Zbrane - " + weaponsPrice + "$",weaponsIcon);
		goodsList.append("Porcelán - " + porcelainPrice + "$",porcelainIcon);
		goodsList.append("Vodka - " + vodkaPrice + "$",vodkaIcon);
		goodsList.append("Hodváb - " + silkPrice + "$",silkIcon);
		goodsList.append("Kaviár - " + caviarPrice + "$",caviarIcon);
		goodsList.append("Ópium - " + opiumPrice + "$",opiumIcon);
		goodsList.append("Kokaín - " + cocainePrice + "$",cocaineIcon);
		goodsList.append("Bedne - " + cratePrice + "$",capacityIcon);
		goodsList.append("Lode - " + shipPrice + "$",shipIcon);
		goodsList.setTitle("trh - " + cityName(currentCity));
		display.setCurrent(goodsList);
	}
	// generuj ceny pre dané meto
	public void randomizeGoodsPrices()
	{
		// Each term Math.abs(random.nextInt())%n lies in 0 to n-1. The price ranges are: conserves
		// 30 to 99, weapons 60 to 199, porcelain 150 to 349, vodka 160 to 369, silk 400 to 849,
		// caviar 850 to 1699, opium 1000 to 2299, cocaine 1100 to 2999, crates 5 to 24 and ships
		// 15000 to 29999.
		conservesPrice = 30 + Math.abs(random.nextInt())%70;
		weaponsPrice = 60 + Math.abs(random.nextInt())%140;
		porcelainPrice = 150 + Math.abs(random.nextInt())%200;
		vodkaPrice = 160 + Math.abs(random.nextInt())%210;
		silkPrice = 400 + Math.abs(random.nextInt())%450;
		caviarPrice = 850 + Math.abs(random.nextInt())%850;
		opiumPrice = 1000 + Math.abs(random.nextInt())%1300;
		cocainePrice = 1100 + Math.abs(random.nextInt())%1900;
		cratePrice = 5 + Math.abs(random.nextInt())%20;
		shipPrice = 15000 + Math.abs(random.nextInt())%15000;
	}
	// generuj zásoby pre dané meto
	public void randomizeCityStock()
	{
		// Conserves always start at 100 units. The other ranges are: weapons 100 to 349, porcelain
		// 100 to 499, vodka 100 to 749, silk 150 to 899, caviar 150 to 999, opium 200 to 1499,
		// cocaine 500 to 4999, crates 300 to 2999 and ships 0 to 14, so a city may offer no ships
		// at all.
		conservesInCity = 100;
		weaponsInCity = 100 + Math.abs(random.nextInt())%250;
		porcelainInCity = 100 + Math.abs(random.nextInt())%400;
		vodkaInCity = 100 + Math.abs(random.nextInt())%650;
		silkInCity = 150 + Math.abs(random.nextInt())%750;
		caviarInCity = 150 + Math.abs(random.nextInt())%850;
		opiumInCity = 200 + Math.abs(random.nextInt())%1300;
		cocaineInCity = 500 + Math.abs(random.nextInt())%4500;
		cratesInCity = 300 + Math.abs(random.nextInt())%2700;
		shipsInCity = 0 + Math.abs(random.nextInt())%15;
	}
	// ukáž voľné a použité miesto v RecordStore
	public void showStorageInfo()
	{
		// The used figure is the sum of getSize over every store.
		String[] storeList = RecordStore.listRecordStores();
		int usedSize = 0, freeSize = 0;
		for(int x = 0; x < storeList.length; x++)
		{
			try
			{
				// Stores that cannot be opened are skipped. The free space is shared by all stores,
				// so the free figure is what the last store reports.
				RecordStore store = RecordStore.openRecordStore(storeList[x],false);
				usedSize += store.getSize();
				freeSize = store.getSizeAvailable();
				store.closeRecordStore();
			}
			catch(RecordStoreException rsex){}
		}
		// Both figures are bytes divided by 1024, written with at most two decimal digits.
		capacityText.setText("Voľné miesto: " + formatKilobytes(freeSize,1024,2) + " kB\n\n" +
			"Použité miesto: "  + formatKilobytes(usedSize,1024,2) + " kB");
	}
	// vydelí bajty deliteľom a pripíše najviac maxDigits desatinných miest
	public String formatKilobytes(int bytes, int divisor, int maxDigits)
	{
		// Divides bytes by divisor and writes the fraction with a comma, truncating rather
		// than rounding, to at most maxDigits digits. Example: 1100 and 1024 give "1," with
		// remainder 76. Then 760/1024 gives 0 and 7600/1024 gives 7, so the result is "1,07".
		int calculated = 0;
		String toReturn = Integer.toString(bytes/divisor);
		toReturn = toReturn + ",";
		int remainder = bytes%divisor;
		int digits = bytes;
		while((remainder != 0) & (calculated < maxDigits))
		{
			// digits starts as bytes, so the first pass takes bytes%divisor times ten. Each later
			// pass carries the remainder down one decimal place, as in long division.
			digits = digits%divisor*10;
			toReturn = toReturn + Integer.toString(digits/divisor);
			remainder = digits%divisor;
			calculated++;
		}
		// When bytes divide evenly the loop never runs, so a single 0 is added: 2048 bytes give
		// "2,0" and 0 bytes give "0,0".
		if(bytes%divisor == 0)
		{
			toReturn = toReturn + "0";
		}
		return toReturn;
	}
	// priprav formulár nákupu
	public void prepareBuy(int currentItem)
	{
		// Picks the price and city stock for the row and clears the amount field. The info text
		// shows the city stock and the largest count the cash covers.
		int currentItemPrice = 0, currentItemInCity = 0;
		if(currentItem == 0) { currentItemPrice = conservesPrice; currentItemInCity = conservesInCity; }
		else if(currentItem == 1) { currentItemPrice = weaponsPrice; currentItemInCity = weaponsInCity; }
		else if(currentItem == 2) { currentItemPrice = porcelainPrice; currentItemInCity = porcelainInCity; }
		else if(currentItem == 3) { currentItemPrice = vodkaPrice; currentItemInCity = vodkaInCity; }
		else if(currentItem == 4) { currentItemPrice = silkPrice; currentItemInCity = silkInCity; }
		else if(currentItem == 5) { currentItemPrice = caviarPrice; currentItemInCity = caviarInCity; }
		else if(currentItem == 6) { currentItemPrice = opiumPrice; currentItemInCity = opiumInCity; }
		else if(currentItem == 7) { currentItemPrice = cocainePrice; currentItemInCity = cocaineInCity; }
		else if(currentItem == 8) { currentItemPrice = cratePrice; currentItemInCity = cratesInCity; }
		else if(currentItem == 9) { currentItemPrice = shipPrice; currentItemInCity = shipsInCity; }
		// money/currentItemPrice ignores crate and stock limits. Example: 5000 at 70 gives 71.
		// Drawn prices are at least 5, so for them the divisor is never zero.
		buyField.setString("");
		buyInfoText.setText("\nV meste je " + currentItemInCity + " bední. " +
			"Za " + money + "$ si kúpiš maximálne " + money/currentItemPrice + " bední.");
		display.setCurrent(buyForm);
	}
	// nákup
	public void executePurchase()
	{
		// Relies on the goods list selection being unchanged since buyCommand, and on buyAmount as
		// buyCommand checked it. Goods use one empty crate per unit, bought crates add to crates,
		// and bought ships add to ships without touching crates.
		int currentItem = goodsList.getSelectedIndex();
		if(currentItem == 0)
		{
			money = money - (buyAmount*conservesPrice);
			conserves = conserves + buyAmount;
			conservesInCity = conservesInCity - buyAmount; 
			crates = crates - buyAmount;
		}
		else if(currentItem == 1)
		{
			money = money - (buyAmount*weaponsPrice);
			weapons = weapons + buyAmount;
			weaponsInCity = weaponsInCity - buyAmount; 
			crates = crates - buyAmount;
		}
		else if(currentItem == 2)
		{
			money = money - (buyAmount*porcelainPrice);
			porcelain = porcelain + buyAmount;
			porcelainInCity = porcelainInCity - buyAmount; 
			crates = crates - buyAmount;
		}
		else if(currentItem == 3)
		{
			money = money - (buyAmount*vodkaPrice);
			vodka = vodka + buyAmount;
			vodkaInCity = vodkaInCity - buyAmount; 
			crates = crates - buyAmount;
		}
		else if(currentItem == 4)
		{
			money = money - (buyAmount*silkPrice);
			silk = silk + buyAmount;
			silkInCity = silkInCity - buyAmount; 
			crates = crates - buyAmount;
		}
		else if(currentItem == 5)
		{
			money = money - (buyAmount*caviarPrice);
			caviar = caviar + buyAmount;
			caviarInCity = caviarInCity - buyAmount; 
			crates = crates - buyAmount;
		}
		else if(currentItem == 6)
		{
			money = money - (buyAmount*opiumPrice);
			opium = opium + buyAmount;
			opiumInCity = opiumInCity - buyAmount; 
			crates = crates - buyAmount;
		}
		else if(currentItem == 7)
		{
			money = money - (buyAmount*cocainePrice);
			cocaine = cocaine + buyAmount;
			cocaineInCity = cocaineInCity - buyAmount; 
			crates = crates - buyAmount;
		}
		else if(currentItem == 8)
		{
			money = money - (buyAmount*cratePrice);
			crates = crates + buyAmount;
			cratesInCity = cratesInCity - buyAmount;
		}
		else if(currentItem == 9)
		{
			money = money - (buyAmount*shipPrice);
			ships = ships + buyAmount;
			shipsInCity = shipsInCity - buyAmount;
		}
		display.setCurrent(goodsList);
	}
	// predaj
	public void prepareSell(int currentItem)
	{
		// Shows the value of the player's whole stock of the row before and after tax, using the
		// same VAT divisor as sellCommand. Example: 20 units at 150 on easy give 3000, then 3000 -
		// 500 = 2500.
		int currentItemPrice = 0, currentItemInPlayerStock = 0;
		if(currentItem == 0) { currentItemPrice = conservesPrice; currentItemInPlayerStock = conserves; }
		else if(currentItem == 1) { currentItemPrice = weaponsPrice; currentItemInPlayerStock = weapons; }
		else if(currentItem == 2) { currentItemPrice = porcelainPrice; currentItemInPlayerStock = porcelain; }
		else if(currentItem == 3) { currentItemPrice = vodkaPrice; currentItemInPlayerStock = vodka; }
		else if(currentItem == 4) { currentItemPrice = silkPrice; currentItemInPlayerStock = silk; }
		else if(currentItem == 5) { currentItemPrice = caviarPrice; currentItemInPlayerStock = caviar; }
		else if(currentItem == 6) { currentItemPrice = opiumPrice; currentItemInPlayerStock = opium; }
		else if(currentItem == 7) { currentItemPrice = cocainePrice; currentItemInPlayerStock = cocaine; }
		else if(currentItem == 8) { currentItemPrice = cratePrice; currentItemInPlayerStock = crates; }
		else if(currentItem == 9) { currentItemPrice = shipPrice; currentItemInPlayerStock = ships; }
		int VAT = 1;
		switch(difficulty)
		{
			case 1: VAT = 6; break;
			case 2: VAT = 5; break;
			case 3: VAT = 4; break;
		}
		sellField.setString("");
		sellInfoText.setText("\nMáš " + currentItemInPlayerStock + " bední, predajom získaš " + 
			(currentItemInPlayerStock*currentItemPrice) + "$. " + 
			"Po zdanení zisku dostaneš " + (currentItemInPlayerStock*currentItemPrice -
			currentItemInPlayerStock*currentItemPrice/VAT) + "$.");
		display.setCurrent(sellForm);
	}
	// predaj
	public void executeSale()
	{
		// Cash grows by the proceeds minus proceeds/VAT, stock moves back to the city, and each
		// sold good returns one empty crate. Sold crates come out of crates.
		int currentItem = goodsList.getSelectedIndex();
		int VAT = 1;
		switch(difficulty)
		{
			case 1: VAT = 6; break;
			case 2: VAT = 5; break;
			case 3: VAT = 4; break;
		}
		if(currentItem == 0)
		{
			money = money + (sellAmount*conservesPrice) - (sellAmount*conservesPrice)/VAT;
			conserves = conserves - sellAmount;
			conservesInCity = conservesInCity + sellAmount; 
			crates = crates + sellAmount;
		}
		else if(currentItem == 1)
		{
			money = money + (sellAmount*weaponsPrice) - (sellAmount*weaponsPrice)/VAT;
			weapons = weapons - sellAmount;
			weaponsInCity = weaponsInCity + sellAmount; 
			crates = crates + sellAmount;
		}
		else if(currentItem == 2)
		{
			money = money + (sellAmount*porcelainPrice) - (sellAmount*porcelainPrice)/VAT;
			porcelain = porcelain - sellAmount;
			porcelainInCity = porcelainInCity + sellAmount; 
			crates = crates + sellAmount;
		}
		else if(currentItem == 3)
		{
			money = money + (sellAmount*vodkaPrice) - (sellAmount*vodkaPrice)/VAT;
			vodka = vodka - sellAmount;
			vodkaInCity = vodkaInCity + sellAmount; 
			crates = crates + sellAmount;
		}
		else if(currentItem == 4)
		{
			money = money + (sellAmount*silkPrice) - (sellAmount*silkPrice)/VAT;
			silk = silk - sellAmount;
			silkInCity = silkInCity + sellAmount; 
			crates = crates + sellAmount;
		}
		else if(currentItem == 5)
		{
			money = money + (sellAmount*caviarPrice) - (sellAmount*caviarPrice)/VAT;
			caviar = caviar - sellAmount;
			caviarInCity = caviarInCity + sellAmount; 
			crates = crates + sellAmount;
		}
		else if(currentItem == 6)
		{
			money = money + (sellAmount*opiumPrice) - (sellAmount*opiumPrice)/VAT;
			opium = opium - sellAmount;
			opiumInCity = opiumInCity + sellAmount; 
			crates = crates + sellAmount;
		}
		else if(currentItem == 7)
		{
			money = money + (sellAmount*cocainePrice) - (sellAmount*cocainePrice)/VAT;
			cocaine = cocaine - sellAmount;
			cocaineInCity = cocaineInCity + sellAmount; 
			crates = crates + sellAmount;
		}
		else if(currentItem == 8)
		{
			money = money + (sellAmount*cratePrice) - (sellAmount*cratePrice)/VAT;
			crates = crates - sellAmount;
			cratesInCity = cratesInCity + sellAmount;
		}
		else if(currentItem == 9)
		{
			money = money + (sellAmount*shipPrice) - (sellAmount*shipPrice)/VAT;
			shipsInCity = shipsInCity + sellAmount;
			// Each sold ship goes through loseShip, which lowers ships by one and trims the cargo
			// to fit the smaller hold.
			for(int x = 0; x < sellAmount; x++) { loseShip(); }
		}
		display.setCurrent(goodsList);
	}
	// vyber mestá, pokračuj do travel()
	public void showDestinations()
	{
		// The list and the array are refilled on every visit, so each time brings new picks.
		// Math.abs(nextInt()%20) lies in 0 to 19, and adding 1 gives ids 1 to 20. Setting y to -1
		// becomes 0 after the loop step, so the scan starts again from slot 0.
		while(destinationList.size() != 0) { destinationList.delete(destinationList.size()-1); }
		for (int x=0;x<5;x++)
		{
			// Draws city ids in 1..20. A clash with an earlier pick or the current city redraws
			// the slot and scans again from slot 0; the pass with y == x checks the current city
			// alone.
			destinationCities[x] = Math.abs(destinationRandom.nextInt()%20) + 1;
			for (int y = 0; y <= x; y++)
			{
				if(y < x && destinationCities[y]==destinationCities[x])
				{
					destinationCities[x] = Math.abs(destinationRandom.nextInt()%20)+1;
					y = -1;
				}
				if(destinationCities[x] == currentCity)
				{
					destinationCities[x] = Math.abs(destinationRandom.nextInt()%20)+1;
					y = -1;
				}
			}
			// Row x of the list shows destinationCities[x], which keeps the index match that
			// travel relies on.
			destinationList.append(cityName(destinationCities[x]),null);
		}
		display.setCurrent(destinationList);
	}
	// cestuj
	public void travel(int travelOption)
	{
		// The trip costs 100 per ship, 10 per crate, and a city tax of (money+bankMoney)/taxDivisor.
		// With taxDivisor at 100, 77 or 66, the tax is about 1%, 1.3% or 1.5%. Example on the easy
		// level: 1 ship, 50 crates and 5000 cash give 100+500+50 = 650. Only cash is compared with
		// this cost; the bank balance is not drawn on. An unknown difficulty keeps taxDivisor at 1,
		// so the tax equals all money and savings.
		int taxDivisor = 1;
		costsText.setText(" ");
		switch(difficulty)
		{
			case 1: taxDivisor = 100; break;
			case 2: taxDivisor = 77; break;
			case 3: taxDivisor = 66; break;
		}
		// kontrola hotovosti
		if(ships*100+crates*10+(money+bankMoney)/taxDivisor > money)
		{
			alert.setString("Nemáš dosť peňazí na plavbu! Chýba: " + (ships*100+crates*10+(money+bankMoney)
				/taxDivisor-money) + "$");
			alert.setType(AlertType.INFO);
			display.setCurrent(alert,gameMenu);
		}
		else
		{
			// The interest shown is computed before any update, with integer division. Example: a
			// debt of 10000 shows 500, and a bank balance of 5000 shows 50.
			costsText.setText("PRÍIMY A VÝDAJE ZA TENTO MESIAC\n\n" + "Náklady za " + ships + " lodí: " +
				ships*100 + "$\nNáklady za " + crates + " bední: " + crates*10 + "$\nMestská daň " +
				"z aktivít: " + (money+bankMoney)/taxDivisor + "$\nCelkové náklady: " + 
				(ships*100+crates*10+(money+bankMoney)/taxDivisor) + "$\n\nÚrok 5% úžerníkovy: " + 
				(debt/20) + "$\nÚrok 1% v banke: " + bankMoney/100 + "$");
			// The new city is set before costs are taken; the order does not matter here, since
			// the cost does not depend on the city.
			currentCity = destinationCities[travelOption];
			tripCount++;
			// The right side is evaluated with the cash before subtraction, so the tax uses the
			// same money that the summary and the check used. Then debt grows by a twentieth and
			// the bank balance by a hundredth.
			money = money - (ships*100+crates*10+(money+bankMoney)/taxDivisor);
			debt = debt + (debt/20);
			bankMoney = bankMoney + (bankMoney/100);
			// New stock and prices are drawn for the arriving city. Then a roll of 1 to 100 below
			// 30, that is 29 chances in 100, lowers popularity by one.
			randomizeCityStock();
			randomizeGoodsPrices();
			// pri plavbe môže klesnúť popularita
			if(Math.abs(destinationRandom.nextInt())%100+1 < 30) { popularity--; }
			// The summary shows first. Its OK command leads to randomEvent.
			display.setCurrent(infoForm);
		}
	}
	// náhodná udalosť počas plavby
	public void randomEvent()
	{
		// The outer roll of 1 to 100 below 20 gives an event 19 times in 100. Each inner condition
		// draws new numbers instead of reusing one roll. The castaway comes with 19 in 100. The
		// wreck needs one draw above 20 and another below 35, and the storm needs one above 35 and
		// another below 60. Whatever is left goes to the pirates.
		if(Math.abs(eventRandom.nextInt())%100+1 < 20)
		{
			// stroskotanec
			if(Math.abs(eventRandom.nextInt()%100)+1 < 20)
			{
				// Math.abs(...)%4500 lies in 0 to 4499, so the castaway gives 500 to 4999.
				int windfall = 500 + Math.abs(eventRandom.nextInt())%4500;
				money = money + windfall;
				accidentText.setText("Počas plavby si stretol stroskotanca. Dal ti všetko čo mal. Dal ti: " +
					windfall + "$");
				display.setCurrent(accidentForm);
			}
			// stroskotaná loď
			else if(Math.abs(eventRandom.nextInt()%100)+1 > 20 && Math.abs(eventRandom.nextInt()%100)+1 < 35)
			{
				// The wreck gives 2500 to 15999.
				int windfall = 2500 + Math.abs(eventRandom.nextInt())%13500;
				money = money + windfall;
				accidentText.setText("Našiel si stroskotanu loď. Bolo v nej " + windfall + "$");
				display.setCurrent(accidentForm);
			}
			// búrka
			else if(Math.abs(eventRandom.nextInt()%100)+1 > 35 && Math.abs(eventRandom.nextInt()%100)+1 < 60)
			{
				// With fewer than four ships the storm halves every good and the empty crates,
				// rounding down, so 7 becomes 3. With four or more ships the storm sinks one ship
				// through loseShip instead.
				if(ships < 4)
				{
					accidentText.setText("Zastihla ťa búrka. Musel si vyhodiť polovicu nákladu.");
					conserves = conserves/2;
					weapons = weapons/2;
					porcelain = porcelain/2;
					vodka = vodka/2;
					silk = silk/2;
					caviar = caviar/2;
					opium = opium/2;
					cocaine = cocaine/2;
					crates = crates/2;
					display.setCurrent(accidentForm);
				}
				else
				{
					accidentText.setText("Zastihla ťa búrka. Potpila sa ti jedna loď");
					loseShip();
					display.setCurrent(accidentForm);
				}
			}
			// piráti
			else
			{
				// haveMercy is drawn first and is 0 or 1, picking between the two losing outcomes.
				// The fight threshold lies in 60 to 99, so 100 or more weapons always win, and a
				// win gives 2000 to 19999 and two popularity points.
				int haveMercy = Math.abs(eventRandom.nextInt())%2;
				if(60 + Math.abs(eventRandom.nextInt())%40 < weapons)
				{
					int windfall = 2000 + Math.abs(eventRandom.nextInt())%18000;
					money = money + windfall;
					popularity = popularity + 2;
					accidentText.setText("Stretol si pirátov. Mal si ale dostatok zbraní a podarilo sa ti ich " +
						"poraziť. Získal si " + windfall + "$ a dva body popularity");
					display.setCurrent(accidentForm);
				}
				else
				{
					// šanca == 1/2
					if(haveMercy == 0)
					{
						accidentText.setText("Stretol si pirátov. Nemal si dostatok zbraní ale podarilo sa ti " +
							"utiecť. Ukradli ti tretinu nákladu");
						// Each kind loses a third, rounded down, and keeps the rest: 10 becomes 7
						// and 2 stays 2.
						conserves = conserves - conserves/3;
						weapons = weapons - weapons/3;
						porcelain = porcelain - porcelain/3;
						vodka = vodka - vodka/3;
						silk = silk - silk/3;
						caviar = caviar - caviar/3;
						opium = opium - opium/3;
						cocaine = cocaine - cocaine/3;
						crates = crates - crates/3;
						display.setCurrent(accidentForm);
					}
					// šanca = 1/2
					else
					{
						accidentText.setText("Stretol si pirátov. Nemal si dostatok zbraní ale nechali ťa žiť. " +
							"Zobrali si dve tretiny nákladu");
						// Each kind loses twice a third rounded down: 10 becomes 4, and 2 stays 2
						// because 2/3 is 0.
						conserves = conserves - (conserves/3)*2;
						weapons = weapons - (weapons/3)*2;
						porcelain = porcelain - (porcelain/3)*2;
						vodka = vodka - (vodka/3)*2;
						silk = silk - (silk/3)*2;
						caviar = caviar - (caviar/3)*2;
						opium = opium - (opium/3)*2;
						cocaine = cocaine - (cocaine/3)*2;
						crates = crates - (crates/3)*2;
						display.setCurrent(accidentForm);
					}
				}
			}
		}
		else
		{
			// Without an event the player goes straight back to the game menu.
			display.setCurrent(gameMenu);
		}
	}
	// aká je moja finančná situácia?
	public void showStatus()
	{
		// assets is cash plus bank. liabilities, by its code, is the value of cargo, empty crates
		// and ships at current city prices. Their sum is the total worth.
		int assets = money + bankMoney;
		int liabilities = conserves*conservesPrice + weapons*weaponsPrice + porcelain*porcelainPrice +
			vodka*vodkaPrice + silk*silkPrice + caviar*caviarPrice + opium*opiumPrice +
			cocaine*cocainePrice + crates*cratePrice + (ships*shipPrice);
		// One popularity point costs one hundredth of the total worth. Example: 5000 in cash, 50
		// crates at 10 and one ship at 20000 give 25500, so a point costs 255. The value is kept
		// for the purchase branch in commandAction.
		popularityPrice = (assets + liabilities)/100;
		statusText.setText("V hotovosti máš: " + money + "$\nV banke máš: " + bankMoney + "$\n" +
			"Spolu aktíva: " + assets + "$\nSpolu pasíva: " + liabilities + "$\nCelý majetok: " +
			(assets + liabilities) + "$\nJeden bod popularity: " + popularityPrice + "$\n\n");
		display.setCurrent(popularityForm);
	}
	// metóda poťapá loď a jej náklad a upraví bedne
	public void loseShip()
	{
		// Removes one ship. If goods plus empty crates then exceed 100 per remaining ship, each
		// pass takes one unit from every non-empty kind in the listed order, checking the total
		// before each step. It stops exactly when the total equals the new capacity. Example: with
		// 60 conserves and 60 crates on a hold that drops to 100, each pass removes one of each,
		// so ten passes leave 50 and 50.
		ships--;
		if(conserves + weapons + porcelain + vodka + silk + caviar + opium + cocaine + crates > ships*100)
		{
			do
			{
				// The total is checked again before each single decrement, so the loop never
				// removes more than the excess, even partway through a pass.
				if(conserves > 0 && conserves + weapons + porcelain + vodka + silk + caviar + opium + cocaine + crates > ships*100)
				{
					conserves--;
				}
				if(weapons > 0 && conserves + weapons + porcelain + vodka + silk + caviar + opium + cocaine + crates > ships*100)
				{
					weapons--;
				}
				if(porcelain > 0 && conserves + weapons + porcelain + vodka + silk + caviar + opium + cocaine + crates > ships*100)
				{
					porcelain--;
				}
				if(vodka > 0 && conserves + weapons + porcelain + vodka + silk + caviar + opium + cocaine + crates > ships*100)
				{
					vodka--;
				}
				if(silk > 0 && conserves + weapons + porcelain + vodka + silk + caviar + opium + cocaine + crates > ships*100)
				{
					silk--;
				}
				if(caviar > 0 && conserves + weapons + porcelain + vodka + silk + caviar + opium + cocaine + crates > ships*100)
				{
					caviar--;
				}
				if(opium > 0 && conserves + weapons + porcelain + vodka + silk + caviar + opium + cocaine + crates > ships*100)
				{
					opium--;
				}
				if(cocaine > 0 && conserves + weapons + porcelain + vodka + silk + caviar + opium + cocaine + crates > ships*100)
				{
					cocaine--;
				}
				if(crates > 0 && conserves + weapons + porcelain + vodka + silk + caviar + opium + cocaine + crates > ships*100)
				{
					crates--;
				}
			}
			while(conserves + weapons + porcelain + vodka + silk + caviar + opium + cocaine + crates != ships*100);
		}
	}
}
