package com.dalvorix.ginzasix.api;

import com.dalvorix.ginzasix.response.PointsHistoryResponse;
import com.dalvorix.ginzasix.response.PointsResponse;

import java.util.Map;

import o.y.o_2;
import o.y.s;

/**
 * Balance is fetched by GET. History is fetched by POST with a filter map as the body.
 */
interface PointApi {
    /**
     * The id is substituted into the path and must be non-empty to form a valid URL.
     */
    @o.y.f_2("point/{id}/balance")
    g.c.o_2<PointsResponse> getPointBalance(@s("id") String id);

    @o_2("point/{id}/history")
    g.c.o_2<PointsHistoryResponse> getPointHistory(@s("id") String id, @o.y.a Map<String, Object> params);
}
