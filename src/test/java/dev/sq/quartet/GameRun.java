package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the game as the README does, in its own JVM and run folder, and types commands into it. */
final class GameRun {
    private GameRun() {}

    /** What the game printed for each command, in order; element 0 is the start-up. */
    static List<String> play(Path runFolder, List<String> args, String... commands) throws Exception {
        // Uses the test JVM's own java binary and class path, so the game loads exactly the
        // classes and stubs the tests see.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.neoforged.fml.startup.FmlStart"));
        command.addAll(args);
        Process game = new ProcessBuilder(command).directory(runFolder.toFile()).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(game.getOutputStream(), StandardCharsets.UTF_8)) {
            // Every command is sent before any output is read, and stdin is closed after the last
            // line.
            in.write(String.join("\n", commands) + "\n");
        }
        // Reads to end of stream, so this blocks until the game closes its output; the 5-minute
        // wait below only bounds the exit after that.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(game.waitFor(5, TimeUnit.MINUTES), out);
        // Each section after the start-up begins with its echoed command, which tests rely on to
        // pick frames.
        return List.of(out.split("\n> "));
    }

    static List<String> play(String... commands) throws Exception {
        return play(Files.createTempDirectory("run"), List.of(), commands);
    }

    /** How many lines of the output hold the text. */
    static long count(String output, String text) {
        return output.lines().filter(line -> line.contains(text)).count();
    }
}
