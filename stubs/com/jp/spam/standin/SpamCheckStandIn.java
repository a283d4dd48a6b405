/* Stand-in for the outside spam check service (not in this source and served by no registry): it scores the posted subject and body of an e-mail by its own rules, on loopback only. */
package com.jp.spam.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the outside spam check service that the Entitlement Manager's e-mail templates are checked with
 * (the real one is not available). It listens on 127.0.0.1 (port 8783 unless given) for
 * POST /spamcheck with the form fields subject and body, scores them with a few SpamAssassin-like rules and answers
 * as text: the score, the threshold (5.0), the verdict and each rule that matched with its points.
 *
 *     java -cp target/classes com.jp.spam.standin.SpamCheckStandIn [port]
 */
public class SpamCheckStandIn {

    public static final double THRESHOLD = 5.0;

    /** Rule name, points, pattern (case-insensitive) on subject and body; each match counts once. */
    static final Object[][] RULES = {
            {"FREE_OFFER", 1.5, "\\bfree\\b"},
            {"MONEY_BACK", 1.2, "money back|100% (guaranteed|satisfaction)"},
            {"WINNER", 2.0, "\\b(winner|you (have )?won|congratulations)\\b"},
            {"URGENT", 1.5, "\\b(urgent|act now|limited time|expires? today)\\b"},
            {"CLICK_HERE", 1.3, "click (here|below)"},
            {"DOLLARS", 1.5, "\\$\\$+|\\$\\d+[,.]?\\d*\\s*(million|thousand)"},
            {"CASH", 1.0, "\\b(cash|earn money|extra income|credit card)\\b"},
            {"VIAGRA_ETC", 3.0, "\\b(viagra|casino|lottery|pharmacy)\\b"},
            {"UNSUBSCRIBE", 0.5, "unsubscribe"}};

    /** Scores an e-mail; the text of the answer. */
    public static String check(String subject, String body) {
        StringBuilder rules = new StringBuilder();
        double score = 0;
        String text = subject + "\n" + body;
        for (Object[] rule : RULES) {
            if (Pattern.compile((String) rule[2], Pattern.CASE_INSENSITIVE).matcher(text).find())
                score += add(rules, (String) rule[0], (Double) rule[1]);
        }
        if (subject.trim().isEmpty())
            score += add(rules, "MISSING_SUBJECT", 1.8);
        else if (subject.length() > 5 && subject.equals(subject.toUpperCase()) && !subject.equals(subject.toLowerCase()))
            score += add(rules, "SUBJ_ALL_CAPS", 1.6);
        if (body.trim().isEmpty())
            score += add(rules, "EMPTY_BODY", 2.0);
        if (count(Pattern.compile("!").matcher(text)) >= 3)
            score += add(rules, "MANY_EXCLAMATIONS", 1.0);
        if (count(Pattern.compile("https?://").matcher(text)) >= 4)
            score += add(rules, "MANY_URLS", 1.2);
        String words = body.replaceAll("[^A-Za-z]", "");
        if (words.length() >= 20 && words.chars().filter(Character::isUpperCase).count() * 2 > words.length())
            score += add(rules, "BODY_MOSTLY_CAPS", 1.5);
        return String.format(java.util.Locale.ROOT, "Score: %.1f (threshold %.1f)%nVerdict: %s%n%s", score, THRESHOLD,
                score >= THRESHOLD ? "spam" : "not spam", rules.length() == 0 ? "No rule matched." : "Rules:\n" + rules);
    }

    static double add(StringBuilder rules, String name, double points) {
        rules.append(String.format(java.util.Locale.ROOT, "  %-18s %.1f%n", name, points));
        return points;
    }

    static int count(Matcher m) {
        int n = 0;
        while (m.find())
            n++;
        return n;
    }

    static Map<String, String> form(String query) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/spamcheck", (HttpExchange exchange) -> {
            int status = 200;
            String answer;
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer = "POST the form fields subject and body.";
            } else {
                Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                answer = check(fields.getOrDefault("subject", ""), fields.getOrDefault("body", ""));
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8783;
        start(port);
        System.out.println("Spam check stand-in on http://127.0.0.1:" + port + "/spamcheck");
    }
}
