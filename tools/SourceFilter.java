// Build step (JDK single-file program, run from the pom): copies src/main/java into target/src-main,
// leaving out the paths that build/excluded.txt names (one path under src/main/java a line; a path
// ending in / names a folder; # starts a comment). The compilers read the copy.
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class SourceFilter {
    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]), out = Paths.get(args[1]), list = Paths.get(args[2]);
        List<String> excluded = Files.readAllLines(list).stream().map(String::trim)
                .filter(l -> !l.isEmpty() && !l.startsWith("#")).collect(Collectors.toList());
        if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
        int kept = 0, left = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (excluded.stream().anyMatch(e -> e.endsWith("/") ? rel.startsWith(e) : rel.equals(e))) { left++; continue; }
                Path to = out.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(p, to);
                kept++;
            }
        }
        System.out.println("SourceFilter: " + kept + " source files built, " + left + " left out (" + list + ")");
    }
}
