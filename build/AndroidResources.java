/*
 * main fixes the order of the steps because each one feeds the next: the supplement apk and the
 * merged manifest must exist before aapt package runs, and the R.txt that run writes is what
 * libraryR reads. The static project, target and aapt paths are set at the top of main, and every
 * helper resolves its files against them. Unpacked AARs, compat copies and the supplement apk are
 * kept between runs and reused when present. The app's res copy, the pins file and the generated
 * sources are rebuilt each time. run, copyTree and deleteTree are the shared process and file
 * helpers.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The Android resource step of the Maven build (run by antrun in generate-sources), with the JDK and Debian's aapt:
 * unpacks the AARs that maven-dependency-plugin copied, makes their resources readable for aapt 1, merges the
 * manifests, runs aapt over the app's and the libraries' resources, writes R for the app and each library and the
 * test_config.properties that Robolectric reads.
 * usage: java build/AndroidResources.java PROJECT_DIR TARGET_DIR ANDROID_ALL_JAR
 */
public class AndroidResources {
    /**
     * This is aapt's -I base for platform resources, and its resource dump also decides which
     * names the supplement has to add.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    static Path project, target, aapt;

    public static void main(String[] args) throws Exception {
        project = Paths.get(args[0]);
        target = Paths.get(args[1]);
        aapt = target.resolve("aapt");
        Files.createDirectories(aapt);
        // Each list holds one unpacked folder per AAR, in sorted file-name order, and that order
        // carries into the resource dirs, the assets and the library R classes.
        List<Path> main = unpack("main"), test = unpack("test");
        Path supplement = supplement(Paths.get(args[2]));
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : main) {
            if (Files.isDirectory(aar.resolve("res"))) resDirs.add(compat(aar));
        }
        // pkg is the app manifest's package attribute; libraryR and the properties file below both
        // use it.
        String pkg = mergeManifest(main);
        Path assets = aapt.resolve("assets");
        Files.createDirectories(assets);
        for (Path aar : main) {
            // Assets from all AARs land in one folder, and REPLACE_EXISTING lets a later AAR in
            // sorted order overwrite a file at the same path from an earlier one.
            if (Files.isDirectory(aar.resolve("assets"))) copyTree(aar.resolve("assets"), assets);
        }
        Path appRes = aapt.resolve("app-res");
        // The copy is rebuilt each run so files deleted from src/main/res don't linger, and the id
        // and type-pin rewrites below only ever touch this copy.
        deleteTree(appRes);
        copyTree(project.resolve("src/main/res"), appRes);
        rewriteIds(appRes);
        // This must come after compat, since it also scans the rewritten library dirs for types.
        pinTypes(appRes, resDirs);
        Path gen = target.resolve("generated-sources/aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        // App res comes first among the -S dirs, then each library in unpack order. -m puts R.java
        // under package folders in -J, --output-text-symbols writes R.txt into the aapt folder,
        // and the SDK levels match the uses-sdk that mergeManifest writes.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", aapt.resolve("AndroidManifest.xml").toString(), "-I", supplement.toString(), "-I", FRAMEWORK,
                "-S", appRes.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-A", assets.toString(), "-J", gen.toString(), "--output-text-symbols", aapt.toString(),
                "-F", aapt.resolve("resources.ap_").toString(), "--min-sdk-version", "21", "--target-sdk-version", "34"));
        run(cmd, true);
        libraryR(main, pkg, gen);
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // The file goes under test-classes so it is on the test classpath, and the paths are
        // written as target was given, so a relative target stays relative.
        Files.writeString(cfg, "android_merged_manifest=" + aapt.resolve("AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + aapt.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + assets + "\n" + "android_custom_package=" + pkg + "\n");
    }

    /** Unzips target/aar/KIND-files/*.aar into target/aar/KIND/NAME/. */
    static List<Path> unpack(String kind) throws IOException {
        Path from = target.resolve("aar/" + kind + "-files"), to = target.resolve("aar/" + kind);
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(from)) return out;
        try (Stream<Path> s = Files.list(from)) {
            for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                Path dir = to.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                // An existing folder is reused as is, so an AAR with the same file name is not
                // unpacked again until that folder is removed.
                if (!Files.isDirectory(dir)) unzip(aar, dir);
                out.add(dir);
            }
        }
        return out;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path p = dir.resolve(e.getName()).normalize();
                // Entry paths are normalized first, so an entry whose ../ segments lead outside
                // dir is skipped rather than written.
                if (!p.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                // Files.copy reads the ZipInputStream only to the end of the current entry, and
                // REPLACE_EXISTING lets a repeated entry name overwrite the earlier file.
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * aapt 1 knows API 29's framework resources; libraries use newer ones. Builds an apk of package "android" that
     * holds each newer public resource of android-all under its real id.
     */
    static Path supplement(Path androidAll) throws Exception {
        Path apk = aapt.resolve("android-supplement.apk");
        if (Files.exists(apk)) return apk;
        Set<String> known = new HashSet<>();
        // Dump lines of the form resource 0x... android:attr/foo: become the key attr/foo, which
        // is the form each field is checked against below.
        Matcher m = Pattern.compile("resource 0x[0-9a-f]+ android:(\\w+)/(\\S+?):").matcher(run(List.of("aapt", "dump", "resources", FRAMEWORK), true));
        while (m.find()) known.add(m.group(1) + "/" + m.group(2));
        StringBuilder values = new StringBuilder(), pub = new StringBuilder();
        // A null parent limits lookups to the jar and the bootstrap classes, and forName with
        // false loads android.R$TYPE without initializing it at that point.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "bool", "color", "dimen", "drawable", "id", "integer", "string", "style")) {
                Class<?> c;
                try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
                for (Field f : c.getFields()) {
                    if (f.getType() != int.class) continue;
                    int id = f.getInt(null);
                    // A field is kept only when its top byte is 0x01 and the framework apk lacks
                    // its type/name. For example, 0x01010600 >>> 24 is 1, so it passes the first
                    // test.
                    if ((id >>> 24) != 1 || ((id >> 16) & 0xff) == 0xb7 || known.contains(type + "/" + f.getName())) continue;
                    String n = f.getName();
                    // The values are placeholders: only the name, the type and the id in
                    // public.xml matter, and each string uses its own name as its text.
                    switch (type) {
                        case "attr": values.append("<attr name=\"").append(n).append("\"/>\n"); break;
                        case "style": values.append("<style name=\"").append(n).append("\"/>\n"); break;
                        case "string": values.append("<string name=\"").append(n).append("\">").append(n).append("</string>\n"); break;
                        case "id": values.append("<item type=\"id\" name=\"").append(n).append("\"/>\n"); break;
                        default:
                            String v = Map.of("bool", "false", "color", "#000000", "dimen", "0dp", "drawable", "#000000", "integer", "0").get(type);
                            values.append("<item type=\"").append(type).append("\" name=\"").append(n).append("\">").append(v).append("</item>\n");
                    }
                    // %08x zero-pads, so 0x1010600 is written as 0x01010600, and the public entry
                    // makes aapt give the resource exactly the id android-all uses.
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, n, id));
                }
            }
        }
        Path dir = aapt.resolve("supplement");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), "<resources>\n" + values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), "<resources>\n" + pub + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"android\"/>\n");
        // -x asks aapt 1 for non-application resource ids, which the 0x01 ids pinned in public.xml
        // need.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), true);
        return apk;
    }

    /**
     * DOTALL lets a macro body span lines, and the lazy body stops at the first closing tag, so
     * each macro is matched on its own.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    /** Copies an AAR's res to target/aar/res-compat/NAME, rewritten into forms aapt 1 reads. */
    static Path compat(Path aar) throws IOException {
        Path out = target.resolve("aar/res-compat").resolve(aar.getFileName());
        if (Files.isDirectory(out)) return out;
        copyTree(aar.resolve("res"), out);
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(out)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            // Definitions are gathered from every values folder before any file is rewritten, so a
            // file can use a macro defined in another file; a repeated name keeps the last one
            // read.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            String s = Files.readString(f), o = s;
            if (f.getParent().getFileName().toString().startsWith("values")) {
                s = MACRO.matcher(s).replaceAll("");
                // Both the self-closing form and the empty-element form of id become item
                // declarations of type id.
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Inside an attr tag naming an android: attribute, only the format attribute is
                // removed; quoteReplacement keeps any $ or \ in the tag literal.
                s = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(s)
                        .replaceAll(r -> Matcher.quoteReplacement(r.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                // Only dimen values ending in % are rewritten into the generic item form; for
                // example, <dimen name="w">50%</dimen> becomes an item of type dimen.
                s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
                s = s.replaceAll("(?s)<staging-public-group.*?</staging-public-group>", "");
                s = s.replaceAll("(?s)<staging-public-group-final.*?</staging-public-group-final>", "");
                s = s.replaceAll("(?s)<overlayable.*?</overlayable>", "");
            } else {
                // Outside values, every id reference becomes a declaration, so an id that a file
                // uses but no values file declares is still created.
                s = s.replace("\"@id/", "\"@+id/");
            }
            // Each pass replaces macro references in element text and in whole attribute values.
            // Five passes resolve macros whose bodies name further macros, up to that depth.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey() + "<", e.getValue() + "<")
                        .replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
            }
            if (!s.equals(o)) Files.writeString(f, s);
        }
        return out;
    }

    static void rewriteIds(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                if (f.getParent().getFileName().toString().startsWith("values")) continue;
                String t = Files.readString(f);
                if (t.contains("\"@id/")) Files.writeString(f, t.replace("\"@id/", "\"@+id/"));
            }
        }
    }

    /**
     * aapt 1 aborts unless type 0x01 holds attr, and fills public.xml's type gaps from 0x01 up: with the app's
     * pinned type ids, every other type present gets a pin at the next free type id from 0x02 (attr at 0x04).
     */
    static void pinTypes(Path appRes, List<Path> resDirs) throws IOException {
        Map<String, Integer> pinned = new HashMap<>();
        Path pub = appRes.resolve("values/public.xml");
        if (Files.exists(pub)) {
            // Only pins of the 0x7f package are read. For example, type="string" ...
            // id="0x7f0b0001" pins string at type 0x0b, and type must come before id in the tag.
            Matcher m = Pattern.compile("type=\"(\\w+)\"[^>]*id=\"0x7f([0-9a-fA-F]{2})").matcher(Files.readString(pub));
            while (m.find()) pinned.put(m.group(1), Integer.parseInt(m.group(2), 16));
        }
        // The TreeMap keeps the types in alphabetical order, which is the order in which free type
        // ids are handed out below.
        Map<String, String> types = new TreeMap<>();
        List<Path> all = new ArrayList<>(resDirs);
        // The app copy is scanned first, so putIfAbsent keeps the app's own resource name for a
        // type wherever it has one.
        all.add(0, appRes);
        Pattern item = Pattern.compile("<(item|attr|string|color|dimen|style|bool|integer|array|string-array|integer-array|plurals|declare-styleable|drawable|fraction)\\b([^>]*)>");
        for (Path dir : all) {
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Outside values, the folder's prefix is the type and the file name up to its
                    // first dot is the name, so drawable-hdpi/ic_a.9.png gives drawable/ic_a.
                    String folder = f.getParent().getFileName().toString(), type = folder.replaceAll("-.*", "");
                    if (!type.equals("values")) {
                        types.putIfAbsent(type, f.getFileName().toString().replaceAll("\\..*", ""));
                        continue;
                    }
                    Matcher m = item.matcher(Files.readString(f));
                    while (m.find()) {
                        String tag = m.group(1), attrs = m.group(2);
                        Matcher n = Pattern.compile("\\bname=\"([^\"]+)\"").matcher(attrs);
                        // A tag with no name, or with a namespaced name such as android:textColor,
                        // declares no resource of the app's own.
                        if (!n.find() || n.group(1).contains(":")) continue;
                        String t = tag;
                        if (tag.equals("item")) {
                            Matcher tt = Pattern.compile("\\btype=\"(\\w+)\"").matcher(attrs);
                            if (!tt.find()) continue;
                            t = tt.group(1);
                        } else if (tag.endsWith("-array")) t = "array";
                        else if (tag.equals("declare-styleable")) continue;
                        types.putIfAbsent(t, n.group(1));
                    }
                }
            }
        }
        types.remove("public");
        StringBuilder sb = new StringBuilder("<resources>\n");
        Set<Integer> used = new HashSet<>(pinned.values());
        // attr takes 0x04 only if the app hasn't pinned it and 0x04 is still free; otherwise attr
        // goes through the loop below like any other type.
        if (!pinned.containsKey("attr") && types.containsKey("attr") && !used.contains(4)) {
            pinned.put("attr", 4);
            used.add(4);
            sb.append(String.format("<public type=\"attr\" name=\"%s\" id=\"0x7f040000\"/>\n", types.get("attr")));
        }
        // With no public.xml and the types anim, attr, color and layout, attr gets 0x04, then anim
        // gets 0x02, color 0x03 and layout 0x05.
        int next = 2;
        for (Map.Entry<String, String> e : types.entrySet()) {
            if (pinned.containsKey(e.getKey())) continue;
            while (used.contains(next)) next++;
            used.add(next);
            sb.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", e.getKey(), e.getValue(), next));
        }
        // The pins go into the app copy's values folder, which must already exist because this
        // write creates no folders.
        Files.writeString(appRes.resolve("values/zz_generated_type_pins.xml"), sb.append("</resources>\n").toString());
    }

    /** App manifest + the libraries' application children, permissions and queries → target/aapt/AndroidManifest.xml. */
    static String mergeManifest(List<Path> aars) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(project.resolve("src/main/AndroidManifest.xml").toFile());
        Element root = doc.getDocumentElement();
        String pkg = root.getAttribute("package");
        // The app manifest must contain an application element, and every merged component is
        // added to the first one.
        Element app = (Element) root.getElementsByTagName("application").item(0);
        Map<String, Element> components = new HashMap<>();
        Set<String> permissions = new HashSet<>();
        // Components are keyed by tag and android:name, for example activity:.MainActivity, so a
        // library entry with the same key merges into the app's element.
        for (Element e : children(app)) components.put(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"), e);
        for (Element e : children(root)) if (e.getTagName().equals("uses-permission")) permissions.add(e.getAttributeNS(ANDROID_NS, "name"));
        for (Path aar : aars) {
            Path mf = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(mf)) continue;
            Element lib = f.newDocumentBuilder().parse(mf.toFile()).getDocumentElement();
            for (Element e : children(lib)) {
                // && binds tighter than ||, so a permission is taken only the first time its name
                // is seen, while every queries element is taken.
                if (e.getTagName().equals("uses-permission") && permissions.add(e.getAttributeNS(ANDROID_NS, "name"))
                        || e.getTagName().equals("queries")) {
                    // Taken elements go just before application, and those marked
                    // tools:node=remove are dropped; a dropped permission still counts as seen.
                    if (!"remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) root.insertBefore(doc.importNode(e, true), app);
                } else if (e.getTagName().equals("application")) {
                    for (Element c : children(e)) {
                        if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) continue;
                        String key = c.getTagName() + ":" + c.getAttributeNS(ANDROID_NS, "name");
                        Element have = components.get(key);
                        if (have == null) {
                            Element n = (Element) doc.importNode(c, true);
                            app.appendChild(n);
                            components.put(key, n);
                        } else {
                            // For a component that is already present, only the library's
                            // meta-data children are added; the library's other children and
                            // attributes are ignored.
                            for (Element md : children(c)) if (md.getTagName().equals("meta-data")) have.appendChild(doc.importNode(md, true));
                        }
                    }
                }
            }
        }
        for (Element e : children(root)) if (e.getTagName().equals("uses-sdk")) root.removeChild(e);
        Element sdk = doc.createElement("uses-sdk");
        sdk.setAttributeNS(ANDROID_NS, "android:minSdkVersion", "21");
        sdk.setAttributeNS(ANDROID_NS, "android:targetSdkVersion", "34");
        root.insertBefore(sdk, root.getFirstChild());
        stripTools(root);
        StringWriter w = new StringWriter();
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(w));
        // ${applicationId} placeholders anywhere in the serialized text, including those from
        // libraries, become the app's package.
        Files.writeString(aapt.resolve("AndroidManifest.xml"), w.toString().replace("${applicationId}", pkg));
        return pkg;
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        // The attribute map is live and shrinks on each removal, so it is walked from the end.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            // The value test also removes the xmlns:tools declaration, because that attribute's
            // value is the tools namespace.
            if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue())) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }

    /** One R.java a library package: the fields of its R.txt, with the values of the app's R.txt. */
    static void libraryR(List<Path> aars, String appPkg, Path gen) throws Exception {
        Map<String, String> values = new HashMap<>();
        // The line int string app_name 0x7f0f0001 maps the key string app_name to 0x7f0f0001, and
        // split limit 4 keeps a styleable's { ... } list as one value.
        for (String line : Files.readAllLines(aapt.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[3]);
        }
        Map<String, TreeMap<String, TreeMap<String, String>>> byPkg = new TreeMap<>();
        for (Path aar : aars) {
            Path rtxt = aar.resolve("R.txt"), mf = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(mf) || Files.size(rtxt) == 0) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(mf));
            // A library that declares the app's own package is skipped, because aapt has already
            // written R.java for that package.
            if (!m.find() || m.group(1).equals(appPkg)) continue;
            var types = byPkg.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 3) continue;
                String v = values.get(p[1] + " " + p[2]);
                // Fields with no matching type and name in the app's R.txt are left out of the
                // library's R.
                if (v == null) continue;
                // AARs that share a package merge into one class. The TreeMaps sort types and
                // names, a repeated name keeps the last line, and a styleable becomes, for
                // example, int[] Foo = { 0x7f040001 }.
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], (p[0].equals("int[]") ? "int[] " : "int ") + p[2] + " = " + v);
            }
        }
        for (var e : byPkg.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (var t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String field : t.getValue().values()) sb.append("    public static final ").append(field).append(";\n");
                sb.append("  }\n");
            }
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n").toString());
        }
    }

    static String run(List<String> cmd, boolean check) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so a process that writes more than the pipe buffer
        // holds can't stall waiting for a reader.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0 && check) {
            System.err.println(out.lines().filter(l -> !l.contains("entry count inconsistent") && !l.contains("ResourceType"))
                    .collect(Collectors.joining("\n")));
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, Math.min(3, cmd.size()))));
        }
        return out;
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q);
                else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each folder is empty by the
            // time it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
