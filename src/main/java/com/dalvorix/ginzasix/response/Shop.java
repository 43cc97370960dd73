/*
 * Holds one shop entry as a Realm object filled from JSON: its link, title, type, a flag for
 * whether shop info exists, and a nested ShopDescription. Public accessors go through each field's
 * realmGet$ and realmSet$ pair, which read and write the fields directly.
 */
package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Used to deserialize an API response.
 */
public class Shop extends RealmObject {
    @SerializedName("link")
    private String link;

    /**
     * Links to a separate Realm object rather than holding plain strings.
     */
    @SerializedName("shopDescription")
    private ShopDescription shopDescription;

    /**
     * A primitive boolean, so a missing key reads as false.
     */
    @SerializedName("shopInfoExists")
    private boolean shopInfoExists;

    /**
     * A primitive int, so a missing key reads as 0.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("shopTitle")
    private String shopTitle;

    /**
     * The public getters and setters delegate to the realmGet$ and realmSet$ methods of their
     * field.
     */
    public String getLink() {
        return realmGet$link();
    }

    public ShopDescription getShopDescription() {
        return realmGet$shopDescription();
    }

    public String getShopTitle() {
        return realmGet$shopTitle();
    }

    public int getType() {
        return realmGet$type();
    }

    /**
     * Returns false both when the key was false and when it was absent.
     */
    public boolean isShopInfoExists() {
        return realmGet$shopInfoExists();
    }

    public void setLink(String link) {
      realmSet$link(link);
    }

    public void setShopDescription(ShopDescription shopDescription) {
      realmSet$shopDescription(shopDescription);
    }

    public void setShopInfoExists(boolean shopInfoExists) {
      realmSet$shopInfoExists(shopInfoExists);
    }

    public void setShopTitle(String shopTitle) {
      realmSet$shopTitle(shopTitle);
    }

    public void setType(int type) {
      realmSet$type(type);
    }

  /**
   * The realmSet$ methods store values as given, including null, with no checks.
   */
  public void realmSet$shopDescription(ShopDescription shopDescription) {
      this.shopDescription = shopDescription;
  }

  public ShopDescription realmGet$shopDescription() {
    return shopDescription;
  }

  public void realmSet$shopInfoExists(boolean shopExists) {
      this.shopInfoExists = shopExists;
  }

  public boolean realmGet$shopInfoExists() {
    return shopInfoExists;
  }

  public void realmSet$shopTitle(String shopTitle) {
      this.shopTitle = shopTitle;
  }

  public String realmGet$shopTitle() {
    return shopTitle;
  }

  public void realmSet$type(int type) {
      this.type= type;
  }

  public String realmGet$link() {
    return link;
  }

  public int realmGet$type() {
    return type;
  }

  public void realmSet$link(String link) {
      this.link = link;
  }
}
