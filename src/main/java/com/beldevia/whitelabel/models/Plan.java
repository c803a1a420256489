package com.beldevia.whitelabel.models;

/**
 * A membership plan from GET plan/membership, also the user's current plan (User.plan). Listed
 * through the Item adapters, so it implements Item. Both type and program.type 10 mark a
 * single-ride plan, which the screens show with the special layout.
 */
public class Plan implements Item {
    private String id;
    private String name;
    private Double price;
    private int type;
    private String featureLine1;
    private String featureLine2;
    /**
     * HTML text.
     */
    private String description;
    private Program program;
    private boolean autoRenewEnable;
    private boolean discount;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * May be null when the server sends no price; callers that unbox it must check first.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFeatureLine1() {
        return featureLine1;
    }

    public void setFeatureLine1(String featureLine1) {
        this.featureLine1 = featureLine1;
    }

    public String getFeatureLine2() {
        return featureLine2;
    }

    public void setFeatureLine2(String featureLine2) {
        this.featureLine2 = featureLine2;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Null when the server sends none; the adapters check for that, except
     * AddMembershipAdapter.getItemViewType, which needs it.
     */
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public boolean isAutoRenewEnable() {
        return autoRenewEnable;
    }

    public void setAutoRenewEnable(boolean autoRenewEnable) {
        this.autoRenewEnable = autoRenewEnable;
    }

    public boolean isDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    /**
     * The plan's program; only its type is read (10 = single-ride plan).
     */
    public static class Program {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
