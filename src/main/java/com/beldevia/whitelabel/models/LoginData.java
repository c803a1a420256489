/*
 * Plain mutable holder: each private field is reached only through its getter and setter pair,
 * which read and assign it directly, with no checks, copying or defaults beyond Java's own.
 */
package com.beldevia.whitelabel.models;

/**
 * result.loginData of POST auth/customer/verify, copied into a new User by RegistrationViewModel.
 */
public class LoginData {
    private String token;
    private String userId;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    /**
     * Primitive, so it is false when never set; its getter is is-prefixed, which bean-style
     * readers map to the property hasAvatar.
     */
    private boolean hasAvatar;
    /**
     * Boxed Integer rather than int, so an absent role stays null instead of becoming 0; callers
     * that unbox it must check for null first.
     */
    private Integer role;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isHasAvatar() {
        return hasAvatar;
    }

    public void setHasAvatar(boolean hasAvatar) {
        this.hasAvatar = hasAvatar;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }
}
