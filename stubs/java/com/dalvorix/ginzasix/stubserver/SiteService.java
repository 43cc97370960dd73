package com.dalvorix.ginzasix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The web pages, PDFs and images the app opens ({@code /pages/}, {@code /mall/}, {@code /shops/},
 * {@code /reservation/}, {@code /cdn/}) on the stand-in server. A file under the data directory's
 * {@code site/} folder at the same path is served as it is; any other path gets a page made for
 * it: an HTML page titled after the path, a one-page PDF for {@code .pdf}, an image for
 * {@code .png}/{@code .jpg}. The shop site's listing pages ({@code /shops/types/shops/},
 * {@code /shops/types/restaurants/}) list the shop directory's shops or restaurants of {@code shops.json}.
 */
class SiteService {

    private final File siteDir;
    private final JsonArray shops;

    SiteService(StandInServer server) throws IOException {
        this.siteDir = new File(server.dataDir, "site");
        this.shops = server.readData("shops.json").getAsJsonArray();
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                StandInServer.send(exchange, 405, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.contains("..")) {
                StandInServer.send(exchange, 400, "text/plain", "bad path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String lower = path.toLowerCase();
            String type = lower.endsWith(".pdf") ? "application/pdf"
                    : lower.endsWith(".png") ? "image/png"
                    : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                    : "text/html; charset=utf-8";
            File file = new File(siteDir, path);
            if (file.isFile()) {
                StandInServer.send(exchange, 200, type, Files.readAllBytes(file.toPath()));
                return;
            }
            String title = title(path);
            byte[] body;
            if (type.equals("application/pdf")) {
                body = pdf(title);
            } else if (type.startsWith("image/")) {
                body = image(path, type.equals("image/png") ? "png" : "jpg");
            } else if (path.equals("/shops/types/shops/") || path.equals("/shops/types/restaurants/")) {
                body = listing(title, path.equals("/shops/types/restaurants/"));
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                body = page(title, "<p>" + html(path + (query == null ? "" : "?" + query)) + "</p>");
            }
            StandInServer.send(exchange, 200, type, body);
        } finally {
            exchange.close();
        }
    }

    /**
     * A listing page: the directory's shops (type 2) or its restaurants (types 3 and 4, bookable
     * ones too), each linked to its page.
     */
    private byte[] listing(String title, boolean restaurants) {
        StringBuilder items = new StringBuilder();
        for (JsonElement element : shops) {
            JsonObject shop = element.getAsJsonObject();
            int shopType = shop.get("type").getAsInt();
            if (restaurants ? shopType == 3 || shopType == 4 : shopType == 2) {
                items.append("<li><a href=\"").append(html(shop.get("link").getAsString())).append("\">")
                        .append(html(shop.get("shopTitle").getAsString())).append("</a></li>");
            }
        }
        return page(title, "<ul>" + items + "</ul>");
    }

    /** An HTML page headed by its title, then the given body. */
    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head>"
                + "<body><h1>" + html(title) + "</h1>" + body + "</body></html>\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** "/pages/terms-of-service.pdf" gives "terms of service". */
    private static String title(String path) {
        String name = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return name.replace('-', ' ').replace('_', ' ');
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A one-page A4 PDF showing the title. */
    static byte[] pdf(String title) {
        StringBuilder text = new StringBuilder();
        for (char c : title.toCharArray()) {
            text.append(c < 32 || c > 126 ? '?' : c == '(' || c == ')' || c == '\\' ? "\\" + c : String.valueOf(c));
        }
        String content = "BT /F1 24 Tf 72 770 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A 400x300 image in a colour taken from the path. */
    private static byte[] image(String path, String format) throws IOException {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.35f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
