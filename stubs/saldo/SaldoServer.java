// Stand-in for the Bip! card balance web service, which can't be had here. It answers
// GET /saldo?numero=N with a small HTML page holding the balance of card N, read from the card
// list in tarjetas.txt ("numero;saldo" a line), or a "not found" page for an unknown or empty
// number. Start it from the project's root: java stubs/saldo/SaldoServer.java [port] [file]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class SaldoServer {

	public static void main(String[] args) throws IOException {
		int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		String archivo = args.length > 1 ? args[1] : "stubs/saldo/tarjetas.txt";
		Map<String, String> tarjetas = new HashMap<String, String>();
		for (String linea : Files.readAllLines(Paths.get(archivo), StandardCharsets.UTF_8)) {
			String[] campos = linea.split(";");
			if (campos.length == 2) {
				tarjetas.put(campos[0].trim(), campos[1].trim());
			}
		}

		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", puerto), 0);
		server.createContext("/saldo", exchange -> responder(exchange, tarjetas));
		server.start();
		System.out.println("Servicio de saldo en http://localhost:" + puerto + "/saldo?numero=");
	}

	private static void responder(HttpExchange exchange, Map<String, String> tarjetas) throws IOException {
		String numero = "";
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String par : query.split("&")) {
				if (par.startsWith("numero=")) {
					numero = URLDecoder.decode(par.substring(7), StandardCharsets.UTF_8).trim();
				}
			}
		}
		String saldo = tarjetas.get(numero);
		String cuerpo = saldo == null
				? "<h1>Tarjeta no encontrada</h1><p>Revise el número de su tarjeta Bip!</p>"
				: "<h1>Tarjeta " + numero + "</h1><p>Saldo: $" + saldo + "</p>";
		byte[] html = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Saldo Bip!</title></head><body>"
				+ cuerpo + "</body></html>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(saldo == null ? 404 : 200, html.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(html);
		}
	}
}
