/*
 * Holds one rider's account data as plain fields with getters and setters, plus a few helpers that
 * work over the fleets list. The fleet helpers scan fleets in list order and use the first entry
 * whose isDefault() is true; only getDefaultFleet falls back to another entry when none is
 * flagged. The URL helpers create a StorageService from the passed Context, read an int under
 * KEY_BASE_URL (with 4 as the call's second argument) and hand it to a Util.Companion base-URL
 * method. Setters assign by reference, so the fleets list and ride array returned by getters are
 * the same objects that were set.
 */
package com.beldevia.whitelabel.models;

import android.content.Context;

import com.beldevia.whitelabel.core.StorageService;
import com.beldevia.whitelabel.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class User {
    private String id;
    private String uuid;
    private String phoneNumber;
    private Date joined;
    private Date lastLoginDate;
    private Integer status;
    private Integer type;
    private Plan plan;
    private Date planExpiryDate;
    private boolean hasCard;
    private boolean hasAvatar;
    private boolean autoRenew;
    /**
     * Counters and totals are boxed, so each can be null when absent; only getTotalCalories maps
     * null to a number, and the others return null as stored.
     */
    private Integer freeMinutes;
    private Integer singleRideCount;
    private Float totalDistance;
    private Float totalCalories;
    private Integer totalRides;
    private Integer role;
    private String lang;
    private Integer paymentMethod;
    /**
     * May be null or empty, and every fleet helper checks both before scanning. Order matters: the
     * first default fleet found wins, and getDefaultFleet falls back to index 0.
     */
    private List<Fleet> fleets;
    private Date firstLoginDate;
    private Date rideAt;
    private boolean subscribed;
    private boolean emailConfirmed;
    private Integer instructionSent;
    private boolean showInstruction;
    private boolean isTruster;
    private Date updated;
    private Date created;
    private Ride lastRide;
    private List<Rate> defaultRates;
    private List<Rate> rates;
    private ReservedVehicle reserved;
    private String token;
    private String email;
    private String firstName;
    private String lastName;
    private String avatarUrl;
    private String instructionText;
    private String instructionUrl;
    private boolean reload;
    private Ride[] lastGroupRide;
    /**
     * Primitive, so it reads 0 when never set, unlike the boxed counters above.
     */
    private int applyDiscountNumber;

    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    /**
     * Returns the logo URL of the first fleet that is both default and has a logo. A default fleet
     * without a logo does not end the scan, so a later default fleet with a logo can still be
     * chosen. Example: with base URL B and fleet uuid u the result is B + "/512x512/" + u +
     * ".png". Returns null when fleets is null, empty, or holds no such fleet.
     */
    public String getDefaultFleetLogoUrl(Context context){
        StorageService storageService = new StorageService(context);

        if (fleets != null && fleets.size() > 0) {
            for (Fleet fleet : fleets) {
                if (fleet.isDefault() && fleet.getHasLogo()) {
                    return Util.Companion.getFleetLogoBaseUrl(storageService.getInt("KEY_BASE_URL", 4)) + "/512x512/" + fleet.getUuid() + ".png";
                }
            }
        }
        return null;
    }

    /**
     * Unlike the logo lookup, this stops at the first default fleet whatever it holds. It returns
     * null only when no default fleet exists; a default fleet with no sponsor logos yields an
     * empty list.
     */
    public List<String> getDefaultSponsorLogos(Context context){
        StorageService storageService = new StorageService(context);

        if (fleets != null && fleets.size() > 0) {
            for (Fleet fleet : fleets) {
                if (fleet.isDefault()) {
                    // Each non-null slot from 1 to 4 is appended in slot order, with the stored
                    // value joined straight onto the sponsor base URL and no separator. Example:
                    // slots 1 and 3 set give the two-item list [base + logo1, base + logo3].
                    List<String> sponsorLogos = new ArrayList<>();
                    if (fleet.getSponsorLogo1() != null) {
                        sponsorLogos.add(Util.Companion.getSponsorLogoBaseUrl(storageService.getInt("KEY_BASE_URL", 4)) + fleet.getSponsorLogo1());
                    }
                    if (fleet.getSponsorLogo2() != null) {
                        sponsorLogos.add(Util.Companion.getSponsorLogoBaseUrl(storageService.getInt("KEY_BASE_URL", 4)) + fleet.getSponsorLogo2());
                    }
                    if (fleet.getSponsorLogo3() != null) {
                        sponsorLogos.add(Util.Companion.getSponsorLogoBaseUrl(storageService.getInt("KEY_BASE_URL", 4)) + fleet.getSponsorLogo3());
                    }
                    if (fleet.getSponsorLogo4() != null) {
                        sponsorLogos.add(Util.Companion.getSponsorLogoBaseUrl(storageService.getInt("KEY_BASE_URL", 4)) + fleet.getSponsorLogo4());
                    }
                    return sponsorLogos;
                }
            }
        }
        return null;
    }

    /**
     * Returns sponsorColor1 of the first default fleet unchanged, even if that value is null. The
     * black fallback applies only when there is no default fleet or the list is null or empty.
     */
    public String getDefaultFleetColor(){

        if (fleets != null && fleets.size() > 0) {
            for (Fleet fleet : fleets) {
                if (fleet.isDefault()) {
                    return fleet.getSponsorColor1();
                }
            }

        }
        return "#000000";
    }

    /**
     * Unlike the other helpers, this falls back to the first list entry when no fleet is flagged
     * default, so it returns null only for a null or empty list. Example: with fleets [A, B] and
     * only B default it returns B; with neither flagged default it returns A.
     */
    public Fleet getDefaultFleet(){
        if (fleets != null && fleets.size() > 0) {
            for (Fleet fleet : fleets) {
                if (fleet.isDefault()) {
                    return fleet;
                }
            }
            return fleets.get(0);
        }
        return null;
    }

    /**
     * Unions vehicle types across all fleets, not just the default one. The HashSet drops
     * duplicates and does not keep list order, so types {1, 2} and {2, 3} give {1, 2, 3}. Fleets
     * with a null type list are skipped, and the result is a new set on every call, empty rather
     * than null when nothing is found.
     */
    public Set<Integer> getAvailableVehicleTypes() {
        Set<Integer> availableVehicleTypes = new HashSet<>();
        if (fleets != null && fleets.size() > 0) {
            for (Fleet fleet : fleets) {
                if(fleet.getVehicleTypes() != null) {
                    availableVehicleTypes.addAll(fleet.getVehicleTypes());
                }
            }
        }
        return availableVehicleTypes;
    }

    /**
     * Linear scan that returns the first fleet whose id equals the argument. A null id, a null or
     * empty list, or no match all give null.
     */
    public Fleet getFleetById(String id){
        if (id != null && fleets != null && fleets.size() > 0) {
            for (Fleet fleet : fleets) {
                if(fleet.getId().equals(id)) {
                    return fleet;
                }
            }
        }
        return null;
    }

    /**
     * Returns null unless hasAvatar is set; otherwise it builds avatar base + "/128x128/" + uuid +
     * ".png". The result is computed from uuid each time, not taken from the avatarUrl field.
     */
    public String getAvatarUrl(Context context) {
        if (hasAvatar) {
            StorageService storageService = new StorageService(context);
            return Util.Companion.getAvatarBaseUrl(storageService.getInt("KEY_BASE_URL", 4)) + "/128x128/" + this.uuid + ".png";
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Date getJoined() {
        return joined;
    }

    public void setJoined(Date joined) {
        this.joined = joined;
    }

    public Date getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(Date lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Plan getPlan() {
        return plan;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public Date getPlanExpiryDate() {
        return planExpiryDate;
    }

    public void setPlanExpiryDate(Date planExpiryDate) {
        this.planExpiryDate = planExpiryDate;
    }

    public boolean isHasCard() {
        return hasCard;
    }

    public void setHasCard(boolean hasCard) {
        this.hasCard = hasCard;
    }

    public boolean isHasAvatar() {
        return hasAvatar;
    }

    public void setHasAvatar(boolean hasAvatar) {
        this.hasAvatar = hasAvatar;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public Integer getFreeMinutes() {
        return freeMinutes;
    }

    public void setFreeMinutes(Integer freeMinutes) {
        this.freeMinutes = freeMinutes;
    }

    public Integer getSingleRideCount() {
        return singleRideCount;
    }

    public void setSingleRideCount(Integer singleRideCount) {
        this.singleRideCount = singleRideCount;
    }

    public Float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public Float getTotalCalories() {
        // Maps a missing value to 0f, so callers can unbox the result without a null check. A
        // stored 0f and an unknown value look the same.
        return totalCalories != null ? totalCalories : 0f;
    }

    public void setTotalCalories(Float totalCalories) {
        this.totalCalories = totalCalories;
    }

    public Integer getTotalRides() {
        return totalRides;
    }

    public void setTotalRides(Integer totalRides) {
        this.totalRides = totalRides;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Integer getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(Integer paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public List<Fleet> getFleets() {
        return fleets;
    }

    public void setFleets(List<Fleet> fleets) {
        this.fleets = fleets;
    }

    public Date getFirstLoginDate() {
        return firstLoginDate;
    }

    public void setFirstLoginDate(Date firstLoginDate) {
        this.firstLoginDate = firstLoginDate;
    }

    public Date getRideAt() {
        return rideAt;
    }

    public void setRideAt(Date rideAt) {
        this.rideAt = rideAt;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isEmailConfirmed() {
        return emailConfirmed;
    }

    public void setEmailConfirmed(boolean emailConfirmed) {
        this.emailConfirmed = emailConfirmed;
    }

    public Integer getInstructionSent() {
        return instructionSent;
    }

    public void setInstructionSent(Integer instructionSent) {
        this.instructionSent = instructionSent;
    }

    public boolean isShowInstruction() {
        return showInstruction;
    }

    public void setShowInstruction(boolean showInstruction) {
        this.showInstruction = showInstruction;
    }

    public boolean isTruster() {
        return isTruster;
    }

    public void setTruster(boolean truster) {
        isTruster = truster;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Ride getLastRide() {
        return lastRide;
    }

    public void setLastRide(Ride lastRide) {
        this.lastRide = lastRide;
    }

    public List<Rate> getRates() {
        return rates;
    }

    public void setRates(List<Rate> rates) {
        this.rates = rates;
    }

    public List<Rate> getDefaultRates() {
        return defaultRates;
    }

    public void setDefaultRates(List<Rate> defaultRates) {
        this.defaultRates = defaultRates;
    }

    public ReservedVehicle getReserved() {
        return reserved;
    }

    public void setReserved(ReservedVehicle reserved) {
        this.reserved = reserved;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String toString() {
        // Joins the two names with one space and trims the result, so a missing part leaves no
        // stray space. Example: firstName "First" with lastName null gives "First", and null with
        // "Last" gives "Last".
        return ((firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "")).trim();
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getInstructionText() {
        return instructionText;
    }

    public void setInstructionText(String instructionText) {
        this.instructionText = instructionText;
    }

    public String getInstructionUrl() {
        return instructionUrl;
    }

    public void setInstructionUrl(String instructionUrl) {
        this.instructionUrl = instructionUrl;
    }

    /**
     * Returns the stored array itself, so a caller that writes to its elements changes this
     * object's data.
     */
    public Ride[] getLastGroupRide() {
        return lastGroupRide;
    }

    public void setLastGroupRide(Ride[] lastGroupRide) {
        this.lastGroupRide = lastGroupRide;
    }

    public int getApplyDiscountNumber() {
        return applyDiscountNumber;
    }

    public void setApplyDiscountNumber(int applyDiscountNumber) {
        this.applyDiscountNumber = applyDiscountNumber;
    }
}
