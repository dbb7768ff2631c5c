/*
 * Runs three build steps in a fixed order from key=value arguments. First it extracts the AARs'
 * class jars into class folders. Then it rewrites the app's and the libraries' resources, links
 * them with aapt into R sources, R.txt and a resource apk, and gives each library an R class
 * carrying the app's ids. Last it writes the javac and kotlinc argument files. The option map and
 * the out folder are static state that main sets first and every step reads. The resource step is
 * skipped when a SHA-1 stamp of its inputs still matches, and the source step must come after it
 * because it lists the R sources that step produced.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The Android part of the Maven build, run by the JDK's single-file launcher (key=value arguments).
 *
 * 1. Unpacks every AAR's classes.jar and libs/*.jar onto the class path (target/classes, and
 *    target/aar-classes for kotlinc; test AARs into target/test-classes).
 * 2. Copies the app's and the AARs' res into copies that Debian's aapt (v1) reads, runs aapt, which writes
 *    R.java of the app, R.txt and the resource apk Robolectric reads, and writes each AAR's R class from
 *    its own R.txt with the app's ids.
 * 3. Writes the source lists and kotlinc argument files: every file under the source folders except the
 *    first-commit files that README.md lists as left out of the build.
 */
public class AndroidResources {
    /**
     * Filled once from the command line and read by key in every step; a repeated key keeps its
     * last value, and a required key that is absent reaches Paths.get as null and throws there.
     */
    static Map<String, String> opt = new HashMap<>();
    /**
     * Root output folder; main sets it before any step runs, and every generated folder is
     * resolved against it.
     */
    static Path out;

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // Splits at the first '=' only, so classpath=a=b gives key classpath and value a=b; an
            // argument with no '=' makes substring throw.
            int i = a.indexOf('=');
            opt.put(a.substring(0, i), a.substring(i + 1));
        }
        out = Paths.get(opt.get("out"));
        // A missing option or folder gives an empty list, so a build without libraries still runs.
        List<Path> aars = listAars(opt.get("aars"));
        List<Path> testAars = listAars(opt.get("test-aars"));
        Path classes = out.resolve("classes"), aarClasses = out.resolve("aar-classes");
        // Main AAR classes go into both classes and aar-classes, the folders that javac's and
        // kotlinc's class paths start with; test AARs go only into test-classes.
        for (Path aar : aars) unpackClasses(aar, classes, aarClasses);
        for (Path aar : testAars) unpackClasses(aar, out.resolve("test-classes"));
        // resources must run before sources, because sources walks the generated R folder that
        // resources creates.
        resources(aars);
        sources();
    }

    static List<Path> listAars(String dir) throws IOException {
        if (dir == null || !Files.isDirectory(Paths.get(dir))) return List.of();
        try (Stream<Path> s = Files.walk(Paths.get(dir))) {
            // The walk is recursive and sorted by path, so the unpacking order, and with it which
            // AAR's copy of a duplicate class file survives, is the same on every run.
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    // ---------------------------------------------------------------- classes

    static void unpackClasses(Path aar, Path... targets) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // Only class jars are taken: classes.jar at the root and any jar under libs/.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    // The inner jar is read whole into memory and unpacked from those bytes; it is
                    // never written to disk as a jar.
                    byte[] jar = zip.getInputStream(e).readAllBytes();
                    unpackJar(jar, targets);
                }
            }
        }
    }

    static void unpackJar(byte[] jar, Path... targets) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directory entries are skipped because createDirectories builds parent folders as
                // the files arrive.
                if (e.isDirectory() || n.endsWith("module-info.class")) continue;
                // META-INF is dropped except for .kotlin_module files, the Kotlin module metadata
                // that kotlinc reads to find top-level declarations.
                if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
                byte[] data = in.readAllBytes();
                for (Path t : targets) {
                    Path p = t.resolve(n);
                    Files.createDirectories(p.getParent());
                    // Files.write truncates an existing file, so a later jar's entry of the same
                    // name replaces the earlier one.
                    Files.write(p, data);
                }
            }
        }
    }

    // ---------------------------------------------------------------- resources

    static class Lib {
        /**
         * Each field stays null when the AAR lacks that part: pkg when the manifest has no package
         * attribute, and res, rTxt and assets when the folder or file is absent.
         */
        String name, pkg;
        Path res, rTxt, assets;
    }

    static void resources(List<Path> aars) throws Exception {
        Path work = out.resolve("android");
        Path rDir = out.resolve("generated-sources/r");
        Path apk = out.resolve("resources.ap_");
        Path appRes = Paths.get(opt.get("res"));
        Path manifest = Paths.get(opt.get("manifest"));

        // The stamp covers every AAR, the manifest, this program and every file under res and
        // assets; each path name is hashed before its bytes, so moving or renaming a file also
        // changes the hash.
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        List<Path> inputs = new ArrayList<>(aars);
        inputs.add(manifest);
        // This path is relative to the working directory, so the build must start from the project
        // root or readAllBytes throws.
        inputs.add(Paths.get("build/AndroidResources.java"));
        for (String d : new String[]{opt.get("res"), opt.get("assets")}) {
            if (d != null && Files.isDirectory(Paths.get(d)))
                try (Stream<Path> s = Files.walk(Paths.get(d))) { s.filter(Files::isRegularFile).sorted().forEach(inputs::add); }
        }
        for (Path p : inputs) {
            md.update(p.toString().getBytes(StandardCharsets.UTF_8));
            md.update(Files.readAllBytes(p));
        }
        String hash = HexFormat.of().formatHex(md.digest());
        Path stamp = work.resolve("inputs.sha1");
        // All four conditions must hold: a matching stamp is not enough if the apk or the R folder
        // has been deleted.
        if (Files.exists(stamp) && Files.readString(stamp).equals(hash) && Files.exists(apk) && Files.isDirectory(rDir)) {
            System.out.println("[android] resources up to date");
            // On this path only timestamps change and no file is rewritten.
            touchTree(rDir);
            return;
        }
        // Deleting the work folder also removes the old stamp, and the new stamp is written only
        // at the very end, so a run that fails midway forces a full rerun next time.
        deleteTree(work);
        deleteTree(rDir);
        Files.createDirectories(work);

        // Unpack each AAR's res, R.txt, manifest package and assets.
        List<Lib> libs = new ArrayList<>();
        for (Path aar : aars) {
            Lib lib = new Lib();
            // For example, mylib.aar gives the name mylib and is unpacked under android/aar/mylib.
            lib.name = aar.getFileName().toString().replace(".aar", "");
            Path dir = work.resolve("aar").resolve(lib.name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Only res, assets, R.txt and the manifest are extracted here; the class jars
                    // were handled earlier.
                    if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path p = dir.resolve(n);
                        Files.createDirectories(p.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            Path m = dir.resolve("AndroidManifest.xml");
            // An AAR without a manifest never enters libs, so its res and assets are not linked
            // either.
            if (!Files.exists(m)) continue;
            // The package is read with a regex, not an XML parser; the first match wins, and no
            // match leaves pkg null, which later skips this library's R class.
            Matcher pm = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(m));
            lib.pkg = pm.find() ? pm.group(1) : null;
            lib.res = Files.isDirectory(dir.resolve("res")) ? dir.resolve("res") : null;
            lib.rTxt = Files.exists(dir.resolve("R.txt")) ? dir.resolve("R.txt") : null;
            lib.assets = Files.isDirectory(dir.resolve("assets")) ? dir.resolve("assets") : null;
            libs.add(lib);
        }

        // Copies for aapt v1, the app first so that its values win.
        List<Path> resDirs = new ArrayList<>();
        int n = 0;
        // A missing app res folder is simply not linked, and the libraries' res folders still are.
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        for (Lib lib : libs) if (lib.res != null) resDirs.add(lib.res);
        List<Path> copies = new ArrayList<>();
        Map<String, String> macros = new HashMap<>();
        // Macros from every folder are gathered before any rewrite, so a library's macro can be
        // expanded in the app's files; for a repeated name, the folder handled later (a library
        // after the app) replaces the earlier value.
        for (Path r : resDirs) collectMacros(r, macros);
        for (Path r : resDirs) {
            // The numbered names keep the -S order visible on disk: the app, mylib and otherlib
            // become 00-app, 01-mylib and 02-otherlib, with each library named after the folder
            // above its res. r == appRes is an identity test, and it holds because the app's own
            // Path object was added to the list.
            Path copy = work.resolve("res").resolve(String.format("%02d-%s", n++, r == appRes ? "app" : r.getParent().getFileName()));
            rewriteRes(r, copy, macros);
            copies.add(copy);
        }
        // Every @+id/ declared as an id item, so that forward references resolve.
        Set<String> ids = new TreeSet<>(), declared = new HashSet<>();
        Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        // The two alternatives cover type before name and name before type; whichever one matched
        // fills group 1 or group 2.
        Pattern itemId = Pattern.compile("<item[^>]*type=\"id\"[^>]*name=\"([^\"]+)\"|<item[^>]*name=\"([^\"]+)\"[^>]*type=\"id\"");
        for (Path c : copies) {
            try (Stream<Path> s = Files.walk(c)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String text = Files.readString(f);
                    Matcher m = plusId.matcher(text);
                    while (m.find()) ids.add(m.group(1));
                    // Only files in values folders count as declarations; an @+id/ in a layout
                    // creates an id but does not declare it here.
                    if (f.getParent().getFileName().toString().startsWith("values")) {
                        Matcher d = itemId.matcher(text);
                        while (d.find()) declared.add(d.group(1) != null ? d.group(1) : d.group(2));
                    }
                }
            }
        }
        // Ids that are already declared are dropped so none is declared twice. For example, if
        // @+id/a and @+id/b are used and only a is declared as an item, only b remains.
        ids.removeAll(declared);
        // n now equals the number of res folders, so the id folder takes the next number and goes
        // to aapt last, such as 03-ids after three folders.
        Path idRes = work.resolve("res").resolve(String.format("%02d-ids", n));
        Files.createDirectories(idRes.resolve("values"));
        StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idRes.resolve("values/ids.xml"), idXml.append("</resources>\n"));
        copies.add(idRes);

        // -f overwrites existing outputs, -m writes R.java into package folders under -J, and
        // --auto-add-overlay lets later -S folders add resources the first one lacks instead of
        // failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", opt.get("link")));
        for (Path c : copies) { cmd.add("-S"); cmd.add(c.toString()); }
        List<Path> assets = new ArrayList<>();
        // The app's assets come before the libraries' assets.
        if (opt.get("assets") != null && Files.isDirectory(Paths.get(opt.get("assets")))) assets.add(Paths.get(opt.get("assets")));
        for (Lib lib : libs) if (lib.assets != null) assets.add(lib.assets);
        for (Path a : assets) { cmd.add("-A"); cmd.add(a.toString()); }
        Files.createDirectories(rDir);
        // --output-text-symbols puts R.txt into the work folder, where the library R step below
        // reads it.
        cmd.addAll(List.of("-J", rDir.toString(), "--output-text-symbols", work.toString(), "-F", apk.toString()));
        // inheritIO sends aapt's messages to the build log, and a non-zero exit stops the build
        // before any stamp is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The AARs' R classes: their own names, the app's ids.
        Map<String, String> appSymbols = new HashMap<>();
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            // An R.txt line holds the value kind, the resource type, the name and the value, such
            // as int id button 0x7f0a0001 or int[] styleable Box { 0x7f040001, 0x7f040002 }. The
            // limit of 4 keeps an array's spaced value in one field, and the key "id button" maps
            // to the whole line.
            String[] f = line.split(" ", 4);
            if (f.length == 4) appSymbols.put(f[1] + " " + f[2], line);
        }
        // The TreeMaps sort packages and resource types, so the generated sources are the same
        // from run to run.
        Map<String, Map<String, List<String>>> byPackage = new TreeMap<>();
        for (Lib lib : libs) {
            // A library is skipped if it has no R.txt or package, or if it shares the app's
            // package, whose R class aapt has already written through -J.
            if (lib.rTxt == null || lib.pkg == null || lib.pkg.equals(opt.get("package"))) continue;
            // AARs that share a package feed one R class, and a declaration that appears twice is
            // kept once.
            Map<String, List<String>> types = byPackage.computeIfAbsent(lib.pkg, k -> new TreeMap<>());
            int missing = 0;
            for (String line : Files.readAllLines(lib.rTxt)) {
                String[] f = line.split(" ", 4);
                if (f.length < 4) continue;
                String app = appSymbols.get(f[1] + " " + f[2]);
                // A symbol that the app's linked R.txt lacks is counted and reported, but it does
                // not stop the build.
                if (app == null) { missing++; continue; }
                String[] a = app.split(" ", 4);
                // Each library symbol takes the app's kind and value. For example, the library
                // line int attr color 0x7f010000 combined with the app's int attr color 0x7f040012
                // becomes public static int color = 0x7f040012; and int[] values keep their braces
                // as an array initializer.
                String decl = "public static " + (a[0].equals("int[]") ? "int[] " + a[2] + " = " + a[3].trim() : "int " + a[2] + " = " + a[3].trim()) + ";";
                List<String> list = types.computeIfAbsent(f[1], k -> new ArrayList<>());
                if (!list.contains(decl)) list.add(decl);
            }
            if (missing > 0) System.out.println("[android] " + lib.name + ": " + missing + " symbols not in the app's R.txt");
        }
        for (Map.Entry<String, Map<String, List<String>>> e : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String d : t.getValue()) sb.append("    ").append(d).append('\n');
                sb.append("  }\n");
            }
            // A package a.b.c is written to a/b/c/R.java under the generated R folder.
            Path f = rDir.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n"));
        }
        Files.writeString(stamp, hash);
        System.out.println("[android] " + libs.size() + " AARs, " + byPackage.size() + " library R classes, apk " + apk);
    }

    static void collectMacros(Path res, Map<String, String> macros) throws Exception {
        // Only values* folders directly under a res folder are scanned, and the text check avoids
        // parsing files that hold no macro.
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
            for (Path d : dirs)
                try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
                    for (Path f : files) {
                        String text = Files.readString(f);
                        if (!text.contains("<macro")) continue;
                        Document doc = parse(f);
                        NodeList l = doc.getElementsByTagName("macro");
                        for (int i = 0; i < l.getLength(); i++) {
                            Element m = (Element) l.item(i);
                            // A macro's value is its trimmed text, and a repeated name overwrites
                            // the earlier value.
                            macros.put(m.getAttribute("name"), m.getTextContent().trim());
                        }
                    }
                }
        }
    }

    static void rewriteRes(Path res, Path copy, Map<String, String> macros) throws Exception {
        List<Path> files;
        // The file list is gathered first so the walk's stream is closed before any writing
        // starts.
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            // The relative path is kept, so res/layout/a.xml lands at copy/layout/a.xml.
            Path target = copy.resolve(res.relativize(f).toString());
            Files.createDirectories(target.getParent());
            String dir = f.getParent().getFileName().toString();
            if (!f.toString().endsWith(".xml")) { Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING); continue; }
            String text = Files.readString(f);
            if (text.contains("@macro/")) {
                // Each @macro/name is replaced by that macro's value, and an unknown name stays as
                // written; quoteReplacement keeps any $ or \ in a value literal.
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                text = sb.toString();
            }
            // Values files may need structural rewrites, while other XML is split apart only when
            // it holds inline aapt:attr resources.
            if (dir.startsWith("values")) {
                Files.writeString(target, rewriteValues(text, f));
            } else if (text.contains("aapt:attr")) {
                extractInline(text, f, target);
            } else {
                Files.writeString(target, text);
            }
        }
    }

    static String rewriteValues(String text, Path f) throws Exception {
        // Text markers decide whether parsing is needed at all; a file with none of them is
        // returned unchanged, formatting included.
        boolean plain = !text.contains("<macro") && !text.contains("<id ") && !text.contains("declare-styleable")
                && !text.contains("%</dimen>");
        if (plain) return text;
        Document doc = parseString(text, f);
        Element root = doc.getDocumentElement();
        // A snapshot list is used so that removing and replacing children does not disturb the
        // loop.
        List<Element> children = elements(root);
        for (Element e : children) {
            switch (e.getTagName()) {
                case "macro":
                    // Macros have already been expanded into the files, so their declarations are
                    // simply removed.
                    root.removeChild(e);
                    break;
                case "id": {
                    // <id name="x"/> is turned into the <item type="id" name="x"/> form.
                    Element item = doc.createElement("item");
                    item.setAttribute("type", "id");
                    item.setAttribute("name", e.getAttribute("name"));
                    root.replaceChild(item, e);
                    break;
                }
                case "dimen":
                    // A percentage dimen such as 50% becomes a dimen item of fraction format that
                    // holds the same text.
                    if (e.getTextContent().trim().endsWith("%")) {
                        Element item = doc.createElement("item");
                        item.setAttribute("type", "dimen");
                        item.setAttribute("format", "fraction");
                        item.setAttribute("name", e.getAttribute("name"));
                        item.setTextContent(e.getTextContent().trim());
                        root.replaceChild(item, e);
                    }
                    break;
                case "declare-styleable": {
                    Set<String> seen = new HashSet<>();
                    for (Element a : elements(e)) {
                        // When one styleable lists an attr name twice, only the first occurrence
                        // is kept.
                        if (!seen.add(a.getAttribute("name"))) { e.removeChild(a); continue; }
                        // An android: entry only refers to a platform attribute, so its format and
                        // any enum or flag children are stripped.
                        if (a.getAttribute("name").startsWith("android:")) {
                            a.removeAttribute("format");
                            while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                        }
                    }
                    break;
                }
                default:
            }
        }
        return serialize(doc);
    }

    /** aapt2's inline resources (<aapt:attr>) moved into files of their own, as aapt2 does. */
    static void extractInline(String text, Path f, Path target) throws Exception {
        Document doc = parseString(text, f);
        String base = f.getFileName().toString().replace(".xml", "");
        String type = f.getParent().getFileName().toString();
        int[] counter = {0};
        // The lookup works by namespace, which relies on parseString being namespace-aware.
        NodeList l = doc.getElementsByTagNameNS("http://schemas.android.com/aapt", "attr");
        List<Element> attrs = new ArrayList<>();
        // The elements are copied into a list because the NodeList is live and removing nodes
        // would shift it.
        for (int i = 0; i < l.getLength(); i++) attrs.add((Element) l.item(i));
        for (Element a : attrs) {
            Element parent = (Element) a.getParentNode();
            // The first element child is the inline resource; an aapt:attr with no element child
            // makes get(0) throw.
            Element child = elements(a).get(0);
            // Names follow the file and the order found. For example, two inline resources in
            // drawable-v24/ic.xml become ic__aapt_0.xml and ic__aapt_1.xml next to the target,
            // referenced as @drawable/ic__aapt_0 and so on.
            String name = base + "__aapt_" + counter[0]++;
            Document sub = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element imported = (Element) sub.importNode(child, true);
            sub.appendChild(imported);
            // The new file's root gets the original root's namespace declarations so prefixes such
            // as android: still resolve; the aapt namespace is left out.
            copyNamespaces(doc.getDocumentElement(), imported);
            Files.writeString(target.getParent().resolve(name + ".xml"), serialize(sub));
            String attrName = a.getAttribute("name");
            // A name with the android: prefix goes to the platform namespace, and any other name
            // goes to res-auto.
            String prefix = attrName.startsWith("android:") ? "http://schemas.android.com/apk/res/android" : "http://schemas.android.com/apk/res-auto";
            parent.setAttributeNS(prefix, attrName, "@" + (type.startsWith("drawable") ? type.split("-")[0] : type.split("-")[0]) + "/" + name);
            parent.removeChild(a);
        }
        Files.writeString(target, serialize(doc));
    }

    static void copyNamespaces(Element from, Element to) {
        NamedNodeMap m = from.getAttributes();
        for (int i = 0; i < m.getLength(); i++) {
            Attr a = (Attr) m.item(i);
            if (a.getName().startsWith("xmlns") && !a.getValue().equals("http://schemas.android.com/aapt"))
                to.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
        }
    }

    static List<Element> elements(Element e) {
        List<Element> l = new ArrayList<>();
        // Only element children are returned, skipping text and comments, and the list is a copy
        // so callers may change the tree while looping over it.
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
        return l;
    }

    static Document parse(Path f) throws Exception {
        return parseString(Files.readString(f), f);
    }

    static Document parseString(String text, Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        // The file path is passed as the system id, so parse errors name the file.
        return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), f.toString());
    }

    static String serialize(Document doc) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(w));
        return w.toString();
    }

    // ---------------------------------------------------------------- sources

    /** Source lists and kotlinc argument files; README.md's "Left out of the build" section names the files left out. */
    static void sources() throws IOException {
        Set<String> leftOut = new HashSet<>();
        List<String> leftOutDirs = new ArrayList<>();
        boolean inSection = false;
        Pattern entry = Pattern.compile("^- `([^`]+)`");
        for (String line : Files.readAllLines(Paths.get(opt.get("readme")))) {
            // A "## " heading opens a new section and decides whether the lines after it count;
            // only a section whose heading contains "left out of the build", in any case, is read.
            if (line.startsWith("## ")) inSection = line.toLowerCase().contains("left out of the build");
            Matcher m = entry.matcher(line);
            if (inSection && m.find()) {
                String p = m.group(1);
                // An entry such as - `src/main/java/x/A.kt` names a file, and one ending in /
                // names a folder matched as a prefix. Matching is by string, so entries must spell
                // paths exactly as the walk of the source roots prints them.
                if (p.endsWith("/")) leftOutDirs.add(p); else leftOut.add(p);
            }
        }
        Path build = out.resolve("build");
        Files.createDirectories(build);
        // Exclusions apply to main sources only; test sources are taken whole.
        List<String> main = collect(opt.get("sources"), leftOut, leftOutDirs);
        List<String> tests = collect(opt.get("test-sources"), Set.of(), List.of());
        Path rDir = out.resolve("generated-sources/r");
        List<String> rFiles;
        // Files.walk throws if the R folder is absent, which running resources first prevents.
        try (Stream<Path> s = Files.walk(rDir)) { rFiles = s.filter(p -> p.toString().endsWith(".java")).map(Path::toString).sorted().collect(Collectors.toList()); }

        // -proc:none turns off annotation processing, and -Xmaxerrs raises the error cap so one
        // run reports every error; the class path starts with classes, where the AAR classes were
        // unpacked.
        List<String> j = new ArrayList<>(List.of("-nowarn", "-Xlint:none", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "--release", "17", "-proc:none",
                "-classpath", String.join(File.pathSeparator, out.resolve("classes").toString(), opt.get("classpath"), opt.get("android-jar")),
                "-d", out.resolve("classes").toString()));
        // javac gets only .java files, while kotlinc below gets .kt and .java files together so
        // Kotlin code can see Java declarations.
        main.stream().filter(f -> f.endsWith(".java")).forEach(j::add);
        j.addAll(rFiles);
        Files.write(build.resolve("javac-main.txt"), j);
        String androidJar = opt.get("android-jar");
        // The kotlin-plugins option is required and comma separated, and each entry becomes one
        // -Xplugin.
        List<String> plugins = Arrays.asList(opt.get("kotlin-plugins").split(","));
        List<String> common = new ArrayList<>(List.of("-no-stdlib", "-no-reflect", "-jvm-target", "17",
                "-Xnullability-annotations=@android.annotation:warn", "-Xskip-metadata-version-check", "-nowarn"));
        List<String> k = new ArrayList<>(common);
        k.addAll(List.of("-module-name", "bra"));
        for (String p : plugins) k.add("-Xplugin=" + p);
        // These are options for the Kotlin Android extensions plugin: the app package, the main
        // variant with the absolute path of the app's res folder, and view support.
        k.addAll(List.of("-P", "plugin:org.jetbrains.kotlin.android:package=" + opt.get("package"),
                "-P", "plugin:org.jetbrains.kotlin.android:variant=main;" + Paths.get(opt.get("res")).toAbsolutePath(),
                "-P", "plugin:org.jetbrains.kotlin.android:features=views",
                "-classpath", String.join(File.pathSeparator, out.resolve("aar-classes").toString(), opt.get("classpath"), androidJar),
                "-d", out.resolve("classes").toString()));
        k.addAll(main);
        k.addAll(rFiles);
        Files.write(build.resolve("kotlinc-main.txt"), k);

        List<String> t = new ArrayList<>(common);
        t.addAll(List.of("-module-name", "bra-test",
                "-classpath", String.join(File.pathSeparator, out.resolve("test-classes").toString(), out.resolve("classes").toString(),
                        out.resolve("aar-classes").toString(), opt.get("test-classpath"), androidJar),
                "-d", out.resolve("test-classes").toString()));
        t.addAll(tests);
        // When there are no Kotlin test sources, the file holds only -version, so the kotlinc test
        // run just prints its version.
        if (tests.stream().noneMatch(f -> f.endsWith(".kt"))) t = List.of("-version");
        Files.write(build.resolve("kotlinc-test.txt"), t);
        // The R sources' timestamps are refreshed here as well, just as on the up-to-date path.
        touchTree(rDir);
        System.out.println("[android] " + main.size() + " main sources, " + leftOut.size() + " files and " + leftOutDirs.size() + " folders left out");
    }

    static List<String> collect(String roots, Set<String> leftOut, List<String> leftOutDirs) throws IOException {
        List<String> files = new ArrayList<>();
        // Roots are comma separated, and a root that is not a folder is skipped.
        for (String root : roots.split(",")) {
            if (!Files.isDirectory(Paths.get(root))) continue;
            try (Stream<Path> s = Files.walk(Paths.get(root))) {
                s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java"))
                        .map(Path::toString).sorted()
                        .filter(p -> !leftOut.contains(p) && leftOutDirs.stream().noneMatch(p::startsWith))
                        .forEach(files::add);
            }
        }
        return files;
    }

    static void touchTree(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return;
        long now = System.currentTimeMillis();
        // Every regular file gets the same timestamp, and a missing folder is ignored.
        try (Stream<Path> s = Files.walk(dir)) { s.filter(Files::isRegularFile).forEach(p -> p.toFile().setLastModified(now)); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        // Reverse order puts children before their parents, so each folder is already empty when
        // it is deleted.
        try (Stream<Path> s = Files.walk(dir)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
    }
}
