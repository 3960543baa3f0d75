/*
 * Builds one board square from its grid row and column, taking every fixed value from the chain of
 * row and column tests in the constructor. A matched pair sets the name, price, tile type, board
 * index and, for most property squares, the district index. The percentage prices and build costs
 * are then derived from that price. A pair the chain does not match leaves name null and price 0,
 * so every derived value is 0. The constructor leaves the neighbour links null, and toString
 * prints them as empty names.
 */
package app.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * One board square, keyed by its grid row and column. Rows 1 and 12 with columns 0 to 11 make
 * two full sides of the board. Rows 2 to 10 with column 0 or 11 fill the other two, giving
 * board indexes 0 to 39.
 */
public class BoardSquare {
    public String name;
    /**
     * Derived fields are worked out once, in the constructor, from the price given by the matching
     * branch; build costs come from computeBuildCosts.
     */
    public int boardIndex, price, doublePrice, increasedPrice, firstHouseCost,
            secondHouseCost, thirdHouseCost, hotelCost, mortgageValue;
    /**
     * Each field is price times a float factor, cast to int and so cut toward zero. For price 650
     * the values are 130, 227, 325, 487 and 390.
     */
    public int twentyPercent, thirtyFivePercent, halfPrice, seventyFivePercent, sixtyPercent;
    /**
     * tileType takes only the values 0, 1 and 2 here. districtIndex keeps its default of 0 on
     * squares that never set it, such as the corners, Chance squares, taxes and Roadways.
     */
    public byte column, tileType, row, districtIndex;
    /**
     * The constructor never sets these links, and toString handles either one being null.
     */
    public BoardSquare nextSquare, prevSquare;
    /**
     * Ownership state starts false on every square; the constructor does not touch it.
     */
    public boolean isMortgaged, isOwned;
    public PlayerToken owner;
    public Image hotelIcon, thirdHouseIcon, secondHouseIcon, ownerIcon, firstHouseIcon;

    /**
     * Constructs a board square based on its grid row and column.
     *
     * @param row    The grid row of the square.
     * @param column The grid column of the square (with the row, it determines the property).
     */
    public BoardSquare(byte row, byte column) {
        this.row = row;
        this.column = column;

        if (row == 1 && column == 0) {
            this.name = "Club";
            this.price = 500;
            this.tileType = 1;
            this.boardIndex = 20;
        } else if (row == 1 && column == 11) {
            this.name = "Rest House";
            this.price = 500;
            this.tileType = 0;
            this.boardIndex = 30;
        } else if (row == 12 && column == 0) {
            this.name = "Jail";
            this.price = 100;
            this.tileType = 1;
            this.boardIndex = 10;
        } else if (row == 12 && column == 11) {
            this.name = "Start";
            this.price = 500;
            this.tileType = 0;
            this.boardIndex = 0;
        } else if (row == 1 && column == 2) {
            this.name = "Mumbai";
            this.price = 800;
            this.tileType = 1;
            this.districtIndex = 8;
            this.boardIndex = 21;
        } else if (row == 1 && column == 3) {
            this.name = "Chance";
            this.price = 0;
            this.tileType = 2;
            this.boardIndex = 22;
        } else if (row == 1 && column == 4) {
            this.name = "Surat";
            this.price = 750;
            this.tileType = 1;
            this.districtIndex = 8;
            this.boardIndex = 23;
        } else if (row == 1 && column == 5) {
            this.name = "Ahmedabad";
            this.price = 700;
            this.tileType = 1;
            this.districtIndex = 8;
            this.boardIndex = 24;
        } else if (row == 1 && column == 6) {
            this.name = "Wealth Tax";
            this.price = 500;
            this.tileType = 2;
            this.boardIndex = 25;
        } else if (row == 1 && column == 7) {
            this.name = "Railway";
            this.price = 950;
            this.tileType = 1;
            this.districtIndex = 11;
            this.boardIndex = 26;
        } else if (row == 1 && column == 8) {
            this.name = "Jaipur";
            this.price = 850;
            this.tileType = 1;
            this.districtIndex = 9;
            this.boardIndex = 27;
        } else if (row == 1 && column == 9) {
            this.name = "Udaipur";
            this.price = 650;
            this.tileType = 1;
            this.districtIndex = 9;
            this.boardIndex = 28;
        } else if (row == 1 && column == 10) {
            this.name = "Assam";
            this.price = 350;
            this.tileType = 1;
            this.districtIndex = 9;
            this.boardIndex = 29;
        } else if (row == 12 && column == 2) {
            this.name = "Pune";
            this.price = 500;
            this.tileType = 1;
            this.districtIndex = 1;
            this.boardIndex = 9;
        } else if (row == 12 && column == 3) {
            this.name = "Varanasi";
            this.price = 700;
            this.tileType = 1;
            this.districtIndex = 1;
            this.boardIndex = 8;
        } else if (row == 12 && column == 4) {
            this.name = "Income Tax";
            this.price = 500;
            this.tileType = 2;
            this.boardIndex = 7;
        } else if (row == 12 && column == 5) {
            this.name = "Bhopal";
            this.price = 600;
            this.tileType = 1;
            this.districtIndex = 1;
            this.boardIndex = 6;
        } else if (row == 12 && column == 6) {
            this.name = "Goa";
            this.price = 650;
            this.tileType = 1;
            this.districtIndex = 2;
            this.boardIndex = 5;
        } else if (row == 12 && column == 7) {
            this.name = "Roadways";
            this.price = 800;
            this.tileType = 1;
            this.boardIndex = 4;
        } else if (row == 12 && column == 8) {
            this.name = "Agra";
            this.price = 750;
            this.tileType = 1;
            this.districtIndex = 2;
            this.boardIndex = 3;
        } else if (row == 12 && column == 9) {
            this.name = "Bihar";
            this.price = 800;
            this.tileType = 1;
            this.districtIndex = 2;
            this.boardIndex = 2;
        } else if (row == 12 && column == 10) {
            this.name = "Kolkata";
            this.price = 900;
            this.tileType = 1;
            this.districtIndex = 3;
            this.boardIndex = 1;
        } else if (row == 2 && column == 0) {
            this.name = "Bikaner";
            this.price = 300;
            this.tileType = 1;
            this.districtIndex = 5;
            this.boardIndex = 19;
        } else if (row == 3 && column == 0) {
            this.name = "Prayagraj";
            this.price = 400;
            this.tileType = 1;
            this.districtIndex = 5;
            this.boardIndex = 18;
        } else if (row == 4 && column == 0) {
            this.name = "Chance";
            this.price = 500;
            this.tileType = 2;
            this.boardIndex = 17;
        } else if (row == 5 && column == 0) {
            this.name = "Kanpur";
            this.price = 500;
            this.tileType = 1;
            this.districtIndex = 5;
            this.boardIndex = 16;
        } else if (row == 6 && column == 0) {
            this.name = "Amritsar";
            this.price = 350;
            this.tileType = 1;
            this.districtIndex = 4;
            this.boardIndex = 15;
        } else if (row == 7 && column == 0) {
            this.name = "Gwalior";
            this.price = 450;
            this.tileType = 1;
            this.districtIndex = 4;
            this.boardIndex = 14;
        } else if (row == 8 && column == 0) {
            this.name = "Chennai";
            this.price = 550;
            this.tileType = 1;
            this.districtIndex = 4;
            this.boardIndex = 13;
        } else if (row == 9 && column == 0) {
            this.name = "Darjeeling";
            this.price = 600;
            this.tileType = 1;
            this.districtIndex = 3;
            this.boardIndex = 12;
        } else if (row == 10 && column == 0) {
            this.name = "Ship";
            this.price = 750;
            this.tileType = 1;
            this.districtIndex = 10;
            this.boardIndex = 11;
        } else if (row == 2 && column == 11) {
            this.name = "Ladakh";
            this.price = 550;
            this.tileType = 1;
            this.districtIndex = 6;
            this.boardIndex = 31;
        } else if (row == 3 && column == 11) {
            this.name = "Shimla";
            this.price = 600;
            this.tileType = 1;
            this.districtIndex = 6;
            this.boardIndex = 32;
        } else if (row == 4 && column == 11) {
            this.name = "Chance";
            this.price = 500;
            this.tileType = 2;
            this.boardIndex = 33;
        } else if (row == 5 && column == 11) {
            this.name = "Telengana";
            this.price = 650;
            this.tileType = 1;
            this.districtIndex = 6;
            this.boardIndex = 34;
        } else if (row == 6 && column == 11) {
            this.name = "New Delhi";
            this.price = 700;
            this.tileType = 1;
            this.districtIndex = 7;
            this.boardIndex = 35;
        } else if (row == 7 && column == 11) {
            this.name = "Bengaluru";
            this.price = 800;
            this.tileType = 1;
            this.districtIndex = 7;
            this.boardIndex = 36;
        } else if (row == 8 && column == 11) {
            this.name = "Hyderabad";
            this.price = 900;
            this.tileType = 1;
            this.districtIndex = 7;
            this.boardIndex = 37;
        } else if (row == 9 && column == 11) {
            this.name = "Haryana";
            this.price = 400;
            this.tileType = 1;
            this.districtIndex = 3;
            this.boardIndex = 38;
        } else if (row == 10 && column == 11) {
            this.name = "Flight";
            this.price = 900;
            this.tileType = 1;
            this.districtIndex = 10;
            this.boardIndex = 39;
        }

        // The float product is cast straight to int, so fractions are dropped. 650 times 0.35f
        // gives about 227.5, which becomes 227.
        this.twentyPercent = (int) (this.price * 0.20f);
        this.thirtyFivePercent = (int) (this.price * 0.35f);
        this.halfPrice = (int) (this.price * 0.5f);
        this.seventyFivePercent = (int) (this.price * 0.75f);
        this.doublePrice = this.price * 2;
        // mortgageValue uses the same factor as halfPrice, so the two are always equal.
        this.mortgageValue = (int) (this.price * 0.5f);
        this.sixtyPercent = (int) (this.price * 0.6f);
        // For price 650 the product is just under 682.5, so increasedPrice is 682.
        this.increasedPrice = (int) (this.price * 1.05f);

        // Must run after the branch chain has set price. Calling it again later reads the current
        // price but does not recompute the percentage fields above.
        this.computeBuildCosts();
    }

    /**
     * Build costs step by one fifth of whatever price holds at call time, using integer division. A
     * price of 500 gives 100, 200, 300 and 400.
     */
    public void computeBuildCosts() {
        int fifthOfPrice = this.price / 5;
        this.firstHouseCost = fifthOfPrice;
        this.secondHouseCost = fifthOfPrice * 2;
        this.thirdHouseCost = fifthOfPrice * 3;
        this.hotelCost = fifthOfPrice * 4;
    }

    @Override
    public String toString() {
        // Missing neighbours print as empty names, so an unlinked Start square gives "[Start
        // 0--sib ,]".
        return "["
                + this.name
                + " " + this.boardIndex + "--sib "
                + (this.prevSquare != null ? this.prevSquare.name : "") + ","
                + (this.nextSquare != null ? this.nextSquare.name : "") + "]";
    }
}
