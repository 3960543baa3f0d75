package app.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * One board square, keyed by colorGroup and tileIndex. Groups 1 and 12 with tileIndex 0 to 11 make
 * two full sides of the board. Groups 2 to 10 with tileIndex 0 or 11 fill the other two, giving
 * board indexes 0 to 39.
 */
public class BoardSquare {
    public String name;
    public int boardIndex, price, doublePrice, increasedPrice, rentOneHouse,
            rentTwoHouses, rentThreeHouses, rentFourHouses, mortgageValue;
    public int twentyPercent, thirtyFivePercent, halfPrice, seventyFivePercent, sixtyPercent;
    public byte tileIndex, tileType, colorGroup, districtIndex;
    /**
     * Not set by this class; these stay null until linked from outside.
     */
    public BoardSquare nextSquare, prevSquare;
    public boolean isMortgaged, isOwned;
    public PlayerToken owner;
    public Image tileIcon, hotelIcon, houseIcon, backgroundImage, ownerMarker;

    /**
     * Constructs a board square based on color group and tile index.
     *
     * @param colorGroup The color group of the square.
     * @param tileIndex  The internal tile index (used to determine property).
     */
    public BoardSquare(byte colorGroup, byte tileIndex) {
        this.colorGroup = colorGroup;
        this.tileIndex = tileIndex;

        // tileType is 0 for Rest House and Start, 2 for Chance and the tax squares, and 1 for
        // everything else, including Club and Jail. districtIndex 1 to 9 each hold three squares,
        // Ship and Flight share 10, and Railway alone has 11. Roadways, corners, Chance and tax
        // squares keep districtIndex 0.
        if (colorGroup == 1 && tileIndex == 0) {
            this.name = "Club";
            this.price = 500;
            this.tileType = 1;
            this.boardIndex = 20;
        } else if (colorGroup == 1 && tileIndex == 11) {
            this.name = "Rest House";
            this.price = 500;
            this.tileType = 0;
            this.boardIndex = 30;
        } else if (colorGroup == 12 && tileIndex == 0) {
            this.name = "Jail";
            this.price = 100;
            this.tileType = 1;
            this.boardIndex = 10;
        } else if (colorGroup == 12 && tileIndex == 11) {
            this.name = "Start";
            this.price = 500;
            this.tileType = 0;
            this.boardIndex = 0;
        } else if (colorGroup == 1 && tileIndex == 2) {
            this.name = "Mumbai";
            this.price = 800;
            this.tileType = 1;
            this.districtIndex = 8;
            this.boardIndex = 21;
        } else if (colorGroup == 1 && tileIndex == 3) {
            // This Chance has price 0 while the other two Chance squares have 500, so every value
            // derived from price differs between them.
            this.name = "Chance";
            this.price = 0;
            this.tileType = 2;
            this.boardIndex = 22;
        } else if (colorGroup == 1 && tileIndex == 4) {
            this.name = "Surat";
            this.price = 750;
            this.tileType = 1;
            this.districtIndex = 8;
            this.boardIndex = 23;
        } else if (colorGroup == 1 && tileIndex == 5) {
            this.name = "Ahmedabad";
            this.price = 700;
            this.tileType = 1;
            this.districtIndex = 8;
            this.boardIndex = 24;
        } else if (colorGroup == 1 && tileIndex == 6) {
            this.name = "Wealth Tax";
            this.price = 500;
            this.tileType = 2;
            this.boardIndex = 25;
        } else if (colorGroup == 1 && tileIndex == 7) {
            this.name = "Railway";
            this.price = 950;
            this.tileType = 1;
            this.districtIndex = 11;
            this.boardIndex = 26;
        } else if (colorGroup == 1 && tileIndex == 8) {
            this.name = "Jaipur";
            this.price = 850;
            this.tileType = 1;
            this.districtIndex = 9;
            this.boardIndex = 27;
        } else if (colorGroup == 1 && tileIndex == 9) {
            this.name = "Udaipur";
            this.price = 650;
            this.tileType = 1;
            this.districtIndex = 9;
            this.boardIndex = 28;
        } else if (colorGroup == 1 && tileIndex == 10) {
            this.name = "Assam";
            this.price = 350;
            this.tileType = 1;
            this.districtIndex = 9;
            this.boardIndex = 29;
        } else if (colorGroup == 12 && tileIndex == 2) {
            this.name = "Pune";
            this.price = 500;
            this.tileType = 1;
            this.districtIndex = 1;
            this.boardIndex = 9;
        } else if (colorGroup == 12 && tileIndex == 3) {
            this.name = "Varanasi";
            this.price = 700;
            this.tileType = 1;
            this.districtIndex = 1;
            this.boardIndex = 8;
        } else if (colorGroup == 12 && tileIndex == 4) {
            this.name = "Income Tax";
            this.price = 500;
            this.tileType = 2;
            this.boardIndex = 7;
        } else if (colorGroup == 12 && tileIndex == 5) {
            this.name = "Bhopal";
            this.price = 600;
            this.tileType = 1;
            this.districtIndex = 1;
            this.boardIndex = 6;
        } else if (colorGroup == 12 && tileIndex == 6) {
            this.name = "Goa";
            this.price = 650;
            this.tileType = 1;
            this.districtIndex = 2;
            this.boardIndex = 5;
        } else if (colorGroup == 12 && tileIndex == 7) {
            this.name = "Roadways";
            this.price = 800;
            this.tileType = 1;
            this.boardIndex = 4;
        } else if (colorGroup == 12 && tileIndex == 8) {
            this.name = "Agra";
            this.price = 750;
            this.tileType = 1;
            this.districtIndex = 2;
            this.boardIndex = 3;
        } else if (colorGroup == 12 && tileIndex == 9) {
            this.name = "Bihar";
            this.price = 800;
            this.tileType = 1;
            this.districtIndex = 2;
            this.boardIndex = 2;
        } else if (colorGroup == 12 && tileIndex == 10) {
            this.name = "Kolkata";
            this.price = 900;
            this.tileType = 1;
            this.districtIndex = 3;
            this.boardIndex = 1;
        } else if (colorGroup == 2 && tileIndex == 0) {
            this.name = "Bikaner";
            this.price = 300;
            this.tileType = 1;
            this.districtIndex = 5;
            this.boardIndex = 19;
        } else if (colorGroup == 3 && tileIndex == 0) {
            this.name = "Prayagraj";
            this.price = 400;
            this.tileType = 1;
            this.districtIndex = 5;
            this.boardIndex = 18;
        } else if (colorGroup == 4 && tileIndex == 0) {
            this.name = "Chance";
            this.price = 500;
            this.tileType = 2;
            this.boardIndex = 17;
        } else if (colorGroup == 5 && tileIndex == 0) {
            this.name = "Kanpur";
            this.price = 500;
            this.tileType = 1;
            this.districtIndex = 5;
            this.boardIndex = 16;
        } else if (colorGroup == 6 && tileIndex == 0) {
            this.name = "Amritsar";
            this.price = 350;
            this.tileType = 1;
            this.districtIndex = 4;
            this.boardIndex = 15;
        } else if (colorGroup == 7 && tileIndex == 0) {
            this.name = "Gwalior";
            this.price = 450;
            this.tileType = 1;
            this.districtIndex = 4;
            this.boardIndex = 14;
        } else if (colorGroup == 8 && tileIndex == 0) {
            this.name = "Chennai";
            this.price = 550;
            this.tileType = 1;
            this.districtIndex = 4;
            this.boardIndex = 13;
        } else if (colorGroup == 9 && tileIndex == 0) {
            this.name = "Darjeeling";
            this.price = 600;
            this.tileType = 1;
            this.districtIndex = 3;
            this.boardIndex = 12;
        } else if (colorGroup == 10 && tileIndex == 0) {
            this.name = "Ship";
            this.price = 750;
            this.tileType = 1;
            this.districtIndex = 10;
            this.boardIndex = 11;
        } else if (colorGroup == 2 && tileIndex == 11) {
            this.name = "Ladakh";
            this.price = 550;
            this.tileType = 1;
            this.districtIndex = 6;
            this.boardIndex = 31;
        } else if (colorGroup == 3 && tileIndex == 11) {
            this.name = "Shimla";
            this.price = 600;
            this.tileType = 1;
            this.districtIndex = 6;
            this.boardIndex = 32;
        } else if (colorGroup == 4 && tileIndex == 11) {
            this.name = "Chance";
            this.price = 500;
            this.tileType = 2;
            this.boardIndex = 33;
        } else if (colorGroup == 5 && tileIndex == 11) {
            this.name = "Telengana";
            this.price = 650;
            this.tileType = 1;
            this.districtIndex = 6;
            this.boardIndex = 34;
        } else if (colorGroup == 6 && tileIndex == 11) {
            this.name = "New Delhi";
            this.price = 700;
            this.tileType = 1;
            this.districtIndex = 7;
            this.boardIndex = 35;
        } else if (colorGroup == 7 && tileIndex == 11) {
            this.name = "Bengaluru";
            this.price = 800;
            this.tileType = 1;
            this.districtIndex = 7;
            this.boardIndex = 36;
        } else if (colorGroup == 8 && tileIndex == 11) {
            this.name = "Hyderabad";
            this.price = 900;
            this.tileType = 1;
            this.districtIndex = 7;
            this.boardIndex = 37;
        } else if (colorGroup == 9 && tileIndex == 11) {
            this.name = "Haryana";
            this.price = 400;
            this.tileType = 1;
            this.districtIndex = 3;
            this.boardIndex = 38;
        } else if (colorGroup == 10 && tileIndex == 11) {
            this.name = "Flight";
            this.price = 900;
            this.tileType = 1;
            this.districtIndex = 10;
            this.boardIndex = 39;
        }

        // All derived amounts truncate toward zero. At price 350: twentyPercent 70,
        // thirtyFivePercent 122, halfPrice 175, seventyFivePercent 262, sixtyPercent 210,
        // increasedPrice 367, doublePrice 700.
        this.twentyPercent = (int) (this.price * 0.20f);
        this.thirtyFivePercent = (int) (this.price * 0.35f);
        this.halfPrice = (int) (this.price * 0.5f);
        this.seventyFivePercent = (int) (this.price * 0.75f);
        this.doublePrice = this.price * 2;
        // Always equal to halfPrice.
        this.mortgageValue = (int) (this.price * 0.5f);
        this.sixtyPercent = (int) (this.price * 0.6f);
        this.increasedPrice = (int) (this.price * 1.05f);

        this.computeRentLevels();
    }

    /**
     * Rents step by one fifth of whatever price holds at call time, using integer division. A
     * price of 500 gives 100, 200, 300 and 400.
     */
    public void computeRentLevels() {
        int quarterPrice = this.price / 5;
        this.rentOneHouse = quarterPrice;
        this.rentTwoHouses = quarterPrice * 2;
        this.rentThreeHouses = quarterPrice * 3;
        this.rentFourHouses = quarterPrice * 4;
    }

    @Override
    public String toString() {
        // A neighbour that is not linked prints as empty, e.g. "[Goa 5--sib ,]".
        return "["
                + this.name
                + " " + this.boardIndex + "--sib "
                + (this.prevSquare != null ? this.prevSquare.name : "") + ","
                + (this.nextSquare != null ? this.nextSquare.name : "") + "]";
    }
}
