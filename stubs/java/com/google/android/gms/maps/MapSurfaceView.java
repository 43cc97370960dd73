package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

/**
 * Part of the play-services-maps stand-in (see {@link MapFragment}): draws a {@link GoogleMap} in
 * the Web Mercator projection of its camera (256 dp for the world at zoom 0) — ground overlays,
 * then polylines, then markers and the shown info window — and passes taps to the map.
 */
class MapSurfaceView extends View {

    private final GoogleMap map;
    private final float density;
    private final int touchSlop;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    MapSurfaceView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        this.density = context.getResources().getDisplayMetrics().density;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        setBackgroundColor(Color.rgb(0xf2, 0xef, 0xe9));
        map.setView(this);
    }

    /** The screen point of a position under the current camera. */
    PointF toScreen(LatLng point) {
        double scale = worldSize();
        LatLng target = map.getCameraPosition().target;
        float x = (float) ((worldX(point.longitude) - worldX(target.longitude)) * scale) + getWidth() / 2f;
        float y = (float) ((worldY(point.latitude) - worldY(target.latitude)) * scale) + getHeight() / 2f;
        return new PointF(x, y);
    }

    /** The position under a screen point. */
    LatLng fromScreen(float x, float y) {
        double scale = worldSize();
        LatLng target = map.getCameraPosition().target;
        double wx = worldX(target.longitude) + (x - getWidth() / 2f) / scale;
        double wy = worldY(target.latitude) + (y - getHeight() / 2f) / scale;
        double lng = wx * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, lng);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (GroundOverlay overlay : map.getGroundOverlays()) {
            Drawable image = overlay.getImage().toDrawable(getContext());
            if (image == null) continue;
            RectF rect = overlayRect(overlay);
            canvas.save();
            // The image always turns about the centre of its bounds, whatever anchor was set,
            // unlike the library, which turns the overlay about its anchor.
            canvas.rotate(overlay.getBearing(), rect.centerX(), rect.centerY());
            image.setBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
            image.draw(canvas);
            canvas.restore();
        }
        for (Polyline polyline : map.getPolylines()) {
            drawPolyline(canvas, polyline);
        }
        Marker withInfoWindow = null;
        // Markers are drawn, and later hit-tested, in the order they were added, with no regard to
        // zIndex, unlike the library, which orders them by zIndex.
        for (Marker marker : map.getMarkers()) {
            if (!marker.isVisible()) continue;
            Drawable icon = icon(marker);
            // A marker without an icon is neither drawn nor tappable here, unlike the library,
            // which draws its default pin.
            if (icon == null) continue;
            PointF p = toScreen(marker.getPosition());
            canvas.save();
            canvas.rotate(marker.getRotation(), p.x, p.y);
            icon.setBounds(iconRect(marker, icon, p));
            icon.draw(canvas);
            canvas.restore();
            if (marker.isInfoWindowShown()) withInfoWindow = marker;
        }
        if (withInfoWindow != null) {
            drawInfoWindow(canvas, withInfoWindow);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled here. Drags and pinches never move the camera, unlike the
        // library's map, whose gestures are on by default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    tap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void tap(float x, float y) {
        List<Marker> markers = map.getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Drawable icon = marker.isVisible() ? icon(marker) : null;
            if (icon != null && iconRect(marker, icon, toScreen(marker.getPosition())).contains((int) x, (int) y)) {
                map.onTap(marker, null, null);
                return;
            }
        }
        List<GroundOverlay> overlays = map.getGroundOverlays();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            GroundOverlay overlay = overlays.get(i);
            if (!overlay.isClickable()) continue;
            RectF rect = overlayRect(overlay);
            // Turn the tap back by the overlay's bearing to test it against the unturned image.
            double angle = Math.toRadians(-overlay.getBearing());
            double dx = x - rect.centerX();
            double dy = y - rect.centerY();
            float rx = (float) (rect.centerX() + dx * Math.cos(angle) - dy * Math.sin(angle));
            float ry = (float) (rect.centerY() + dx * Math.sin(angle) + dy * Math.cos(angle));
            if (rect.contains(rx, ry)) {
                map.onTap(null, overlay, fromScreen(x, y));
                return;
            }
        }
        map.onTap(null, null, fromScreen(x, y));
    }

    private void drawPolyline(Canvas canvas, Polyline polyline) {
        List<LatLng> points = polyline.getPoints();
        if (points.size() < 2) return;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = toScreen(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
        }
        linePaint.setColor(polyline.getColor());
        linePaint.setStrokeWidth(polyline.getWidth());
        linePaint.setPathEffect(dashes(polyline.getPattern(), polyline.getWidth()));
        canvas.drawPath(path, linePaint);
    }

    /** A dot is a round cap of zero length; a dash or gap has its own length. */
    private static DashPathEffect dashes(List<PatternItem> pattern, float width) {
        if (pattern == null || pattern.isEmpty()) return null;
        float[] intervals = new float[pattern.size() % 2 == 0 ? pattern.size() : pattern.size() * 2];
        for (int i = 0; i < intervals.length; i++) {
            float length = pattern.get(i % pattern.size()).getLength();
            intervals[i] = Math.max(length, i % 2 == 0 ? 0.01f : width);
        }
        return new DashPathEffect(intervals, 0);
    }

    private void drawInfoWindow(Canvas canvas, Marker marker) {
        GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        // Without an adapter, no info window is drawn, unlike the library, which shows a default
        // window with the marker's title and snippet.
        if (adapter == null) return;
        View content = adapter.getInfoWindow(marker);
        if (content == null) {
            View inner = adapter.getInfoContents(marker);
            if (inner == null) return;
            FrameLayout frame = new FrameLayout(getContext());
            int pad = Math.round(8 * density);
            frame.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(4 * density);
            frame.setBackground(background);
            frame.addView(inner);
            content = frame;
        }
        content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        Drawable icon = icon(marker);
        PointF p = toScreen(marker.getPosition());
        int top = icon != null ? iconRect(marker, icon, p).top : Math.round(p.y);
        canvas.save();
        // The window always sits centred over the anchor's x, above the icon's top edge. Any info
        // window anchor set on the marker is not read.
        canvas.translate(p.x - content.getMeasuredWidth() / 2f, top - content.getMeasuredHeight());
        content.draw(canvas);
        canvas.restore();
    }

    private Drawable icon(Marker marker) {
        return marker.getIcon() == null ? null : marker.getIcon().toDrawable(getContext());
    }

    private static Rect iconRect(Marker marker, Drawable icon, PointF p) {
        int w = Math.max(icon.getIntrinsicWidth(), 1);
        int h = Math.max(icon.getIntrinsicHeight(), 1);
        int left = Math.round(p.x - marker.getAnchorU() * w);
        int top = Math.round(p.y - marker.getAnchorV() * h);
        return new Rect(left, top, left + w, top + h);
    }

    private RectF overlayRect(GroundOverlay overlay) {
        PointF sw = toScreen(overlay.getBounds().southwest);
        PointF ne = toScreen(overlay.getBounds().northeast);
        return new RectF(Math.min(sw.x, ne.x), Math.min(sw.y, ne.y), Math.max(sw.x, ne.x), Math.max(sw.y, ne.y));
    }

    private double worldSize() {
        return 256.0 * density * Math.pow(2, map.getCameraPosition().zoom);
    }

    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
