package com.dalvorix.ginzasix.api;

import g.c.o_2;

import java.util.List;

import o.y.t;

/**
 * Paged shop list. Responses are untyped Lists, so elements need casting.
 */
public interface ShopApi {
    @o.y.f_2("shops")
    o_2<List> getShops(
        @t("per_page") int perPage,
        @t("page") int page
    );
}
