// Stand-in for the online converter website and the remote-config host: serves the upload host,
// takes a PDF upload, really converts it to EPUB 3 with PDFBox on a background thread, reports the
// job status, serves the EPUB, and serves the remote-config text. Listens on 127.0.0.1 only.
package converterserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

public final class ConverterServer {
    private static final String SITE = "https://www.onlineconverter.com";
    private static final Pattern JOB_PATH = Pattern.compile("/upload/([^/]+)(/download)?");
    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static final class Job {
        volatile String status = "processing";
        volatile byte[] epub;
    }

    private final HttpServer server;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "converter-job");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private volatile String config;

    private ConverterServer(HttpServer server, String config) {
        this.server = server;
        this.config = config;
    }

    public static ConverterServer start() throws IOException {
        String config;
        try (InputStream in = ConverterServer.class.getResourceAsStream("remote-config.txt")) {
            if (in == null) {
                throw new IOException("remote-config.txt is not on the class path next to ConverterServer");
            }
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Port 0 lets the system choose a free port, so baseUrl and hostMapping give the real port
        // only once the server has been created.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ConverterServer s = new ConverterServer(http, config);
        http.createContext("/", ex -> {
            try (ex) {
                s.handle(ex);
            }
        });
        http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String hostMapping() {
        return "www.onlineconverter.com=" + baseUrl() + ";onedrive.live.com=" + baseUrl();
    }

    /**
     * Replaces what GET /download returns from then on; the text read from remote-config.txt at
     * start is only the first value.
     */
    public void setConfig(String text) {
        config = text;
    }

    public void stop() {
        server.stop(0);
        workers.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Matcher m = JOB_PATH.matcher(path);
        if (method.equals("GET") && path.equals("/get/host")) {
            send(ex, 200, "text/plain; charset=utf-8", text(SITE + "/upload"));
        } else if (method.equals("POST") && path.equals("/upload")) {
            upload(ex);
        } else if (method.equals("GET") && path.equals("/download")) {
            send(ex, 200, "text/plain; charset=utf-8", text(config));
        } else if (method.equals("GET") && m.matches()) {
            Job job = jobs.get(m.group(1));
            if (job == null) {
                send(ex, 404, "text/plain", text("not found"));
            } else if (m.group(2) == null) {
                String status = job.status;
                send(ex, status.equals("error") ? 500 : 200, "text/plain", text(status));
            } else if (job.epub != null) {
                send(ex, 200, "application/epub+zip", job.epub);
            } else {
                send(ex, 404, "text/plain", text("not ready"));
            }
        } else {
            send(ex, 404, "text/plain", text("not found"));
        }
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            send(ex, 400, "text/plain", text("no multipart boundary"));
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so indexes match
        String delim = "--" + boundary;
        byte[] pdf = null;
        String fileName = "document";
        int pos = s.indexOf(delim);
        while (pos >= 0 && pdf == null) {
            int start = pos + delim.length();
            int next = s.indexOf("\r\n" + delim, start);
            int headEnd = s.indexOf("\r\n\r\n", start);
            if (s.startsWith("--", start) || next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(headers);
            if (name.find() && name.group(1).equals("file")) {
                pdf = Arrays.copyOfRange(body, headEnd + 4, next);
                Matcher fn = FILENAME.matcher(headers);
                if (fn.find() && !fn.group(1).isEmpty()) {
                    fileName = fn.group(1);
                }
            }
            pos = next + 2;
        }
        if (pdf == null) {
            send(ex, 400, "text/plain", text("missing file part"));
            return;
        }
        String id = String.valueOf(nextId.getAndIncrement());
        Job job = new Job();
        jobs.put(id, job);
        byte[] input = pdf;
        String title = fileName;
        workers.execute(() -> {
            try {
                job.epub = convert(input, title);
                job.status = "done";
            } catch (Exception e) {
                job.status = "error";
            }
        });
        send(ex, 200, "text/plain; charset=utf-8", text(SITE + "/convert/" + id + "/send"));
    }

    private static byte[] convert(byte[] pdf, String fileName) throws IOException {
        String title;
        String content;
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            title = doc.getDocumentInformation().getTitle();
            content = new PDFTextStripper().getText(doc);
        }
        if (title == null || title.isBlank()) {
            int dot = fileName.lastIndexOf('.');
            title = dot > 0 ? fileName.substring(0, dot) : fileName;
        }
        String t = esc(title.strip());
        StringBuilder paras = new StringBuilder();
        for (String line : content.split("\\R")) {
            if (!line.isBlank()) {
                paras.append("<p>").append(esc(line.strip())).append("</p>\n");
            }
        }
        String xhtmlHead = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE html>\n"
                + "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\">\n"
                + "<head><title>" + t + "</title></head>\n";
        String opf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"uid\">\n"
                + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n"
                + "<dc:identifier id=\"uid\">urn:uuid:" + UUID.randomUUID() + "</dc:identifier>\n"
                + "<dc:title>" + t + "</dc:title>\n"
                + "<dc:language>en</dc:language>\n"
                + "<meta property=\"dcterms:modified\">" + Instant.now().truncatedTo(ChronoUnit.SECONDS) + "</meta>\n"
                + "</metadata>\n<manifest>\n"
                + "<item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>\n"
                + "<item id=\"text\" href=\"text.xhtml\" media-type=\"application/xhtml+xml\"/>\n"
                + "</manifest>\n<spine>\n<itemref idref=\"text\"/>\n</spine>\n</package>\n";
        String container = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">\n"
                + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles>\n"
                + "</container>\n";
        String nav = xhtmlHead + "<body><nav epub:type=\"toc\"><ol><li><a href=\"text.xhtml\">" + t
                + "</a></li></ol></nav></body>\n</html>\n";
        String text = xhtmlHead + "<body>\n" + paras + "</body>\n</html>\n";

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            byte[] mime = text("application/epub+zip");
            ZipEntry mimeEntry = new ZipEntry("mimetype");
            mimeEntry.setMethod(ZipEntry.STORED);
            mimeEntry.setSize(mime.length);
            mimeEntry.setCompressedSize(mime.length);
            CRC32 crc = new CRC32();
            crc.update(mime);
            mimeEntry.setCrc(crc.getValue());
            zip.putNextEntry(mimeEntry);
            zip.write(mime);
            zip.closeEntry();
            String[][] files = {{"META-INF/container.xml", container}, {"OEBPS/content.opf", opf},
                    {"OEBPS/nav.xhtml", nav}, {"OEBPS/text.xhtml", text}};
            for (String[] f : files) {
                zip.putNextEntry(new ZipEntry(f[0]));
                zip.write(text(f[1]));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replaceAll("[^\\t\\n\\r\\x{20}-\\x{D7FF}\\x{E000}-\\x{FFFD}\\x{10000}-\\x{10FFFF}]", "")
                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    private static byte[] text(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
