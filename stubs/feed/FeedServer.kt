// Stand-in for the club's feed server, which cannot be had here. A small HTTP server on this
// machine (the feed URL string resources point at it) that answers the app's six feeds from the
// data files beside this one, computing each answer from the request as the real feed would:
// news of the clubs asked for newer than `timein`, the last match of each club asked for, their
// fixtures; every answer carries its `gap`. It also serves the news pictures.
package feed

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Element

object FeedServer {
    const val PORT = 18765
    // One server a JVM: its state lives in the system properties, which every test sandbox shares.
    private var server: HttpServer?
        get() = System.getProperties()["feed.server"] as HttpServer?
        set(value) {
            if (value == null) System.getProperties().remove("feed.server") else System.getProperties()["feed.server"] = value
        }

    /** The folder of the data files. */
    var data: File
        get() = File(System.getProperty("feed.data", "stubs/feed"))
        set(value) {
            System.setProperty("feed.data", value.path)
        }

    /** The server's ad setting: 1 has the app use AdMob mediation, 0 its own weighted networks. */
    var useAdmobMediation: Int
        get() = System.getProperty("feed.mediation", "1").toInt()
        set(value) {
            System.setProperty("feed.mediation", value.toString())
        }

    @Synchronized
    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("localhost", PORT), 0).apply {
            createContext("/") { exchange -> exchange.use { answer(it) } }
            start()
        }
    }

    /** Takes the server off the network: requests are refused until start is called again. */
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val teams = query["team"].orEmpty().split("_").toSet()
        val body = when (val path = exchange.requestURI.path) {
            "/clubs" -> feed("clubs") { true }
            "/ads" -> feed("ads") { true }
            "/tables" -> feed("tables") { true }
            "/news" -> feed("news") {
                it.tagName != "latest_news" || (text(it, "latest_news_club_id") in teams &&
                    (text(it, "latest_news_time").toLongOrNull() ?: Long.MAX_VALUE) > (query["timein"]?.toLongOrNull() ?: 0))
            }
            "/scores" -> feed("scores") { it.tagName != "last_match" || text(it, "last_match_club_id") in teams }
            "/fixtures" -> feed("fixtures") { it.tagName != "fixtures" || text(it, "fixtures_club_id") in teams }
            else -> if (path.startsWith("/image/")) File(data, "photo.png").readBytes() else null
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun text(element: Element, tag: String) = element.getElementsByTagName(tag).item(0)?.textContent ?: ""

    /** The data file's blocks that `keep` accepts, with the server's current settings. */
    private fun feed(name: String, keep: (Element) -> Boolean): ByteArray {
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(File(data, "$name.xml"))
        val root = document.documentElement
        for (element in (0 until root.childNodes.length).map { root.childNodes.item(it) }.filterIsInstance<Element>()) {
            if (!keep(element)) root.removeChild(element)
            if (element.tagName == "useAdmobMediation") element.textContent = useAdmobMediation.toString()
        }
        val out = ByteArrayOutputStream()
        TransformerFactory.newInstance().newTransformer().transform(DOMSource(document), StreamResult(out))
        return out.toByteArray()
    }
}
