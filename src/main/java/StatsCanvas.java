/*
 * Shows a scrollable page of game statistics. On the first paint it copies every value from Cinan
 * into static fields and draws them once into an offscreen image 23 text rows tall. Each later
 * paint fills the background and draws that image shifted by scrollY. A separate thread running
 * run() checks the held key every 40 ms, moves scrollY by 2 pixels and requests a repaint.
 * updateScroll reads buffer, which exists only after the first paint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StatsCanvas extends Canvas implements Runnable {
    /**
     * stopped is volatile so the run() thread sees it when another thread sets it; the loop then
     * ends after at most one more cycle. needsLoad stays true until the first paint has loaded and
     * drawn the stats.
     */
    public volatile boolean stopped = false, needsLoad = true;
    public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Row pitch for the buffer: row n is drawn at lineHeight * n and the buffer is 23 rows tall.
     */
    public int lineHeight = this.font.getHeight();
    /**
     * keyCode holds the key currently held, or 0 when none is held. The clip values come from the
     * latest paint and set the buffer width and the scroll limit. scrollY stays at 0 or below.
     */
    public int keyCode, clipX, clipY, clipWidth, clipHeight, scrollY = 0;
    public Image buffer;
    public Graphics offscreenGraphics;
    
    // Stats storage
    public static String playerName;
    /**
     * The stats fields are static, so all instances share them; each holds a snapshot taken in
     * loadStats.
     */
    public static int cash;
    public static int bankBalance;
    public static int loanDebt;
    public static int city;
    public static int tripCount;
    public static int cannedFood;
    public static int weapons;
    public static int porcelain;
    public static int vodka;
    public static int silk;
    public static int caviar;
    public static int opium;
    public static int cocaine;
    public static int crates;
    public static int ships;
    public static int popularity;
    public static int difficulty;
    
    public void paint(Graphics g) {
        // Load stats from Cinan on the first paint
        clipX = g.getClipX();
        clipY = g.getClipY();
        clipWidth = g.getClipWidth();
        clipHeight = g.getClipHeight();
        g.setColor(0x99, 0xE4, 0x0C); // BG 99E40C
        g.fillRect(clipX, clipY, clipX + clipWidth, clipY + clipHeight);
        // Runs once: after needsLoad is cleared, later changes in Cinan are not shown unless
        // needsLoad is set back to true.
        if (this.needsLoad) {
            this.loadStats();
            this.renderStats();
            this.needsLoad = false;
        }
        // The buffer sits at the canvas origin whatever the clip; a negative scrollY draws it
        // that many pixels higher.
        g.drawImage(this.buffer, 0, this.scrollY, Graphics.LEFT | Graphics.TOP);
    }

    public void run() {
        // Polls about 25 times a second; repaint() only queues a paint, so painting happens on the
        // UI thread.
        while (!this.stopped) {
            updateScroll();
            this.repaint();
            try {
                // An interrupt only cuts the sleep short; the loop still runs until stopped is
                // set.
                Thread.sleep(40L);
            } catch (InterruptedException e) {}
        }
    }

    /**
     * Only the latest key is kept, and releasing any key clears it, so scrolling stops even if
     * another key is still held.
     */
    public void keyPressed(int keyCode) {
        this.keyCode = keyCode;
    }

    public void keyReleased(int keyCode) {
        this.keyCode = 0;
    }

    public void updateScroll() {
        // Key -2 moves the image up until its bottom reaches the clip. For example, with a
        // 299-pixel buffer and a 200-pixel clip, the test 99 > 98 still passes at scrollY = -98,
        // so scrolling stops at -100.
        if ((this.keyCode == -2) && ((this.buffer.getHeight() - this.clipHeight) > (-this.scrollY)))
            this.scrollY -= 2;
        // Key -1 moves the image back down. Steps of 2 from 0 always land on even values, so this
        // stops exactly at 0.
        if ((this.keyCode == -1) && (0 > this.scrollY))
            this.scrollY += 2;
    }
    
    public void loadStats() {
        // Load all stats from Cinan
        this.playerName = Cinan.getPlayerName();
        this.cash = Cinan.getMoney();
        this.bankBalance = Cinan.getBankMoney();
        this.loanDebt = Cinan.getDebt();
        this.city = Cinan.getCurrentCity();
        this.tripCount = Cinan.getTripCount();
        this.cannedFood = Cinan.getConserves();
        this.weapons = Cinan.getWeapons();
        this.porcelain = Cinan.getPorcelain();
        this.vodka = Cinan.getVodka();
        this.silk = Cinan.getSilk();
        this.caviar = Cinan.getCaviar();
        this.opium = Cinan.getOpium();
        this.cocaine = Cinan.getCocaine();
        this.crates = Cinan.getCrates();
        this.ships = Cinan.getShips();
        this.popularity = Cinan.getPopularity();
        this.difficulty = Cinan.getDifficulty();
    }
    
    public void renderStats() {
        // Create buffer and render stats
        this.buffer = Image.createImage(this.clipWidth, this.lineHeight * 23);
        this.offscreenGraphics = this.buffer.getGraphics();
        this.offscreenGraphics.setColor(0x99, 0xE4, 0x0C);
        // Filled with the canvas background colour so the unused rows blend with the screen behind
        // them.
        this.offscreenGraphics.fillRect(0, 0, this.clipWidth, this.lineHeight * 23);
        this.offscreenGraphics.setColor(0, 0, 0);
        this.offscreenGraphics.setFont(this.font);
        
        // Empty lines between the groups keep them apart
        
        // Player name
        this.offscreenGraphics.drawString("Meno: " + this.playerName, this.clipX, this.clipY + (this.lineHeight * 0), Graphics.LEFT | Graphics.TOP);
        
        // Money
        this.offscreenGraphics.drawString("Hotovosť: " + Integer.toString(this.cash) + "$", this.clipX, this.clipY + (this.lineHeight * 2), Graphics.LEFT | Graphics.TOP);
        this.offscreenGraphics.drawString("V banke: " + Integer.toString(this.bankBalance) + "$", this.clipX, this.clipY + (this.lineHeight * 3), Graphics.LEFT | Graphics.TOP);
        this.offscreenGraphics.drawString("Dlh u úžerníka: " + Integer.toString(this.loanDebt) + "$", this.clipX, this.clipY + (this.lineHeight * 4), Graphics.LEFT | Graphics.TOP);
        
        // Location info
        this.offscreenGraphics.drawString("Mesto: " + Cinan.cityName(this.city), this.clipX, this.clipY + (this.lineHeight * 6), Graphics.LEFT | Graphics.TOP);
        // Row 7; each group ends one row before the next group's first row, which leaves the blank
        // separator row.
        this.offscreenGraphics.drawString("Plavieb: " + Integer.toString(this.tripCount), this.clipX, this.clipY + (this.lineHeight * 7), Graphics.LEFT | Graphics.TOP);
        
        // Supplies
        this.offscreenGraphics.drawString("Konzervy: " + Integer.toString(this.cannedFood), this.clipX, this.clipY + (this.lineHeight * 9), Graphics.LEFT | Graphics.TOP);
        this.offscreenGraphics.drawString("Zbrane: " + Integer.toString(this.weapons), this.clipX, this.clipY + (this.lineHeight * 10), Graphics.LEFT | Graphics.TOP);
        
        // Goods
        this.offscreenGraphics.drawString("Porcelan: " + Integer.toString(this.porcelain), this.clipX, this.clipY + (this.lineHeight * 11), Graphics.LEFT | Graphics.TOP);
        this.offscreenGraphics.drawString("Vodka: " + Integer.toString(this.vodka), this.clipX, this.clipY + (this.lineHeight * 12), Graphics.LEFT | Graphics.TOP);
        this.offscreenGraphics.drawString("Hodvab: " + Integer.toString(this.silk), this.clipX, this.clipY + (this.lineHeight * 13), Graphics.LEFT | Graphics.TOP);
        this.offscreenGraphics.drawString("Kaviar: " + Integer.toString(this.caviar), this.clipX, this.clipY + (this.lineHeight * 14), Graphics.LEFT | Graphics.TOP);
        this.offscreenGraphics.drawString("Opium: " + Integer.toString(this.opium), this.clipX, this.clipY + (this.lineHeight * 15), Graphics.LEFT | Graphics.TOP);
        this.offscreenGraphics.drawString("Kokaín: " + Integer.toString(this.cocaine), this.clipX, this.clipY + (this.lineHeight * 16), Graphics.LEFT | Graphics.TOP);
        
        // Storage
        this.offscreenGraphics.drawString("Bedne: " + Integer.toString(this.crates), this.clipX, this.clipY + (this.lineHeight * 18), Graphics.LEFT | Graphics.TOP);
        // Row 19; row 20 is left blank before the status group.
        this.offscreenGraphics.drawString("Lode: " + Integer.toString(this.ships), this.clipX, this.clipY + (this.lineHeight * 19), Graphics.LEFT | Graphics.TOP);
        
        // Status
        this.offscreenGraphics.drawString("Popularita: " + Integer.toString(this.popularity), this.clipX, this.clipY + (this.lineHeight * 21), Graphics.LEFT | Graphics.TOP);
        // Cinan.difficultyName turns the stored difficulty number into the text that is shown; row
        // 22 is the last row of the buffer.
        this.offscreenGraphics.drawString("Obtiažnosť: " + Cinan.difficultyName(this.difficulty), this.clipX, this.clipY + (this.lineHeight * 22), Graphics.LEFT | Graphics.TOP);
    }
}
