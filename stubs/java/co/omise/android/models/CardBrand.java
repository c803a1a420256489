package co.omise.android.models;

/**
 * Stand-in for Omise's card brand (omise-android is not served here): the brand's name, which is
 * all the app reads. Util.getCardBrand decides the brand from the card number.
 */
public class CardBrand {
    private final String name;

    public CardBrand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
