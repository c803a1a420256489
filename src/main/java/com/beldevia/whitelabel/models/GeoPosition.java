package com.beldevia.whitelabel.models;

/**
 * Position kept by UserManager in geoPosition.json. It is only stored, read back and cleared,
 * never looked into, so it declares no members.
 */
public class GeoPosition {
}
