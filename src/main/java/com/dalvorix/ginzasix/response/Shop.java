package com.dalvorix.ginzasix.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Used to deserialize an API response.
 */
public class Shop extends RealmObject implements io.realm.n_2 {
    @SerializedName("link")
    private String link;

    @SerializedName("shopDescription")
    private ShopDescription shopDescription;

    /**
     * A missing key leaves this false, so absent and false read the same.
     */
    @SerializedName("shopInfoExists")
    private boolean shopInfoExists;

    @SerializedName("type")
    private int type;

    @SerializedName("shopTitle")
    private String shopTitle;

    /**
     * The public getters and setters delegate to the Realm interface methods. Keep the pairs
     * matched: e4/i for link, C1/A for shopDescription, V3/V1 for shopTitle, f4/a0 for type, O3/D0
     * for shopInfoExists.
     */
    public String getLink() {
        return e4();
    }

    public ShopDescription getShopDescription() {
        return C1();
    }

    public String getShopTitle() {
        return V3();
    }

    public int getType() {
        return f4();
    }

    public boolean isShopInfoExists() {
        return O3();
    }

    public void setLink(String link) {
      i(link);
    }

    public void setShopDescription(ShopDescription shopDescription) {
      A(shopDescription);
    }

    public void setShopInfoExists(boolean shopInfoExists) {
      D0(shopInfoExists);
    }

    public void setShopTitle(String shopTitle) {
      V1(shopTitle);
    }

    public void setType(int type) {
      a0(type);
    }

  @Override
  public void A(ShopDescription shopDescription) {
      this.shopDescription = shopDescription;
  }

  @Override
  public ShopDescription C1() {
    return shopDescription;
  }

  @Override
  public void D0(boolean shopExists) {
      this.shopInfoExists = shopExists;
  }

  @Override
  public boolean O3() {
    return shopInfoExists;
  }

  @Override
  public void V1(String shopTitle) {
      this.shopTitle = shopTitle;
  }

  @Override
  public String V3() {
    return shopTitle;
  }

  @Override
  public void a0(int type) {
      this.type= type;
  }

  @Override
  public String e4() {
    return link;
  }

  @Override
  public int f4() {
    return type;
  }

  @Override
  public void i(String link) {
      this.link = link;
  }
}
