// Stand-in for the e-paper backend, which can't be had here: a small HTTP server (JDK only) on this
// machine that answers the five calls of the app's rest.ApiInterface and serves the issues' images,
// all from the data in stubs/data. Run: java stubs/server/epaper/StandInBackend.java [port]
package epaper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StandInBackend {
    static final Path DATA = Paths.get("stubs", "data");
    static final Path NEWS = DATA.resolve("News");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend at " + baseUrl(server));
    }

    /**
     * Starts the server on the given port of localhost (0: any free one).
     */
    public static HttpServer start(int port) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange, baseUrl(server));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return server;
    }

    public static String baseUrl(HttpServer server) {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    static void answer(HttpExchange exchange, String base) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String json;
        switch (path) {
            case "/getAllEdition":
                json = editions("main", base);
                break;
            case "/getAllSupplement":
                json = editions("supplement", base);
                break;
            case "/allPagesOfEdition":
                json = pages(field(body, "issueId"), base);
                break;
            case "/allRecentPaper":
                json = recentPapers(field(body, "editionId"), base);
                break;
            case "/getAllAvailableDate":
                json = availableDates(field(body, "editionId"));
                break;
            default:
                Path file = DATA.resolve(path.substring(1)).normalize();
                if (file.startsWith(NEWS) && Files.isRegularFile(file)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
        }
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Main editions or supplements, each sub-edition with its newest issue.
     */
    static String editions(String kind, String base) throws IOException {
        Map<String, List<String>> byEdition = new LinkedHashMap<>();
        for (String[] row : rows("editions.tsv")) {
            if (!row[0].equals(kind)) {
                continue;
            }
            List<String> issues = issueDates(row[2]);
            String newest = issues.get(0);
            String subedition = "{" + pair("date", dashed(newest)) + "," + pair("edition_id", row[2])
                    + "," + pair("issue_id", row[2] + "_" + newest)
                    + "," + pair("thumbnail", base + "News/" + thumbnail(row[2], newest))
                    + "," + pair("subeditionname", row[3]) + "," + pair("editon", row[1]) + "}";
            if (!byEdition.containsKey(row[1])) {
                byEdition.put(row[1], new ArrayList<String>());
            }
            byEdition.get(row[1]).add(subedition);
        }
        List<String> epaper = new ArrayList<>();
        for (Map.Entry<String, List<String>> edition : byEdition.entrySet()) {
            epaper.add("{" + pair("EditionName", edition.getKey()) + ",\"subedition\":" + list(edition.getValue()) + "}");
        }
        return "{\"epaper\":" + list(epaper) + "}";
    }

    /**
     * The pages of an issue (edition id + "_" + yyyyMMdd) with their articles; none for an issue
     * that the data lacks.
     */
    static String pages(String issueId, String base) throws IOException {
        int cut = issueId.lastIndexOf('_');
        String date = issueId.substring(cut + 1);
        List<String> pages = new ArrayList<>();
        if (cut > 0 && date.matches("\\d{8}") && Files.isDirectory(issueFolder(issueId.substring(0, cut), date))) {
            List<String> images = pageImages(issueId.substring(0, cut), date);
            List<String[]> articleRows = rows("articles.tsv");
            for (int i = 0; i < images.size(); i++) {
                List<String> articles = new ArrayList<>();
                for (String[] row : articleRows) {
                    if (row[0].equals(images.get(i))) {
                        articles.add("{\"Article\":{" + pair("imagename", row[5]) + "," + pair("x1", row[1])
                                + "," + pair("y1", row[2]) + "," + pair("x2", row[3]) + "," + pair("y2", row[4]) + "}}");
                    }
                }
                pages.add("{" + pair("pageid", issueId + "_" + (i + 1)) + "," + pair("pageno", String.valueOf(i + 1))
                        + "," + pair("imagename", images.get(i)) + "," + pair("pagename", "Page " + (i + 1))
                        + ",\"Articles\":" + list(articles) + "}");
            }
        }
        return "{" + pair("domain", base) + ",\"viewpage\":" + list(pages) + "}";
    }

    /**
     * An edition's issues, newest first; imagename is the first page's thumbnail under News/.
     */
    static String recentPapers(String editionId, String base) throws IOException {
        List<String> papers = new ArrayList<>();
        for (String date : issueDates(editionId)) {
            papers.add("{" + pair("date", dashed(date)) + "," + pair("issueid", editionId + "_" + date)
                    + "," + pair("imagename", thumbnail(editionId, date)) + "}");
        }
        return "{" + pair("domain", base) + ",\"recentpaper\":" + list(papers) + "}";
    }

    static String availableDates(String editionId) throws IOException {
        List<String> dates = new ArrayList<>();
        for (String date : issueDates(editionId)) {
            dates.add("{" + pair("issueid", editionId + "_" + date) + "," + pair("pubdate", dashed(date)) + "}");
        }
        return "{\"availabledates\":" + list(dates) + "}";
    }

    /**
     * The yyyyMMdd dates of the edition's issue folders, newest first.
     */
    static List<String> issueDates(String editionId) throws IOException {
        Path edition = NEWS.resolve(editionId.replace('_', '/'));
        if (!Files.isDirectory(edition)) {
            return new ArrayList<>();
        }
        try (Stream<Path> folders = Files.walk(edition, 3)) {
            List<String> dates = folders.filter(Files::isDirectory)
                    .map(folder -> edition.relativize(folder))
                    .filter(relative -> relative.getNameCount() == 3)
                    .map(relative -> relative.toString().replace("/", ""))
                    .filter(date -> date.matches("\\d{8}"))
                    .collect(Collectors.toList());
            Collections.sort(dates, Collections.reverseOrder());
            return dates;
        }
    }

    static Path issueFolder(String editionId, String date) {
        return NEWS.resolve(editionId.replace('_', '/') + "/" + date.substring(0, 4) + "/"
                + date.substring(4, 6) + "/" + date.substring(6));
    }

    static List<String> pageImages(String editionId, String date) throws IOException {
        try (Stream<Path> files = Files.list(issueFolder(editionId, date))) {
            return files.filter(Files::isRegularFile).map(file -> file.getFileName().toString())
                    .filter(name -> name.endsWith(".png")).sorted().collect(Collectors.toList());
        }
    }

    static String thumbnail(String editionId, String date) throws IOException {
        return NEWS.relativize(issueFolder(editionId, date))
                + "/Thumbnails/" + pageImages(editionId, date).get(0);
    }

    static String dashed(String date) {
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
    }

    static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DATA.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    /**
     * A string field of the JSON request body, or "" when it is missing.
     */
    static String field(String body, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
        return matcher.find() ? matcher.group(1) : "";
    }

    static String pair(String name, String value) {
        return "\"" + name + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String list(List<String> items) {
        return "[" + String.join(",", items) + "]";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
