// Stands in for the payment service that YouMoney talks to (README: stand-ins). It listens on
// 127.0.0.1 only and does the work for real: it checks the access token with the sign-in service
// and issues a payment token for the amount, currency and item.
package authservice

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.util.Currency
import java.util.UUID

class PaymentService(private val auth: AuthService, port: Int = 0) : AutoCloseable {
    class Payment(val token: String, val login: String, val amount: BigDecimal, val currency: Currency, val sku: String)

    val payments = mutableListOf<Payment>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/tokens") { exchange ->
            val body = JSONObject(exchange.requestBody.reader().readText())
            val (status, json) = synchronized(this) { issue(body) }
            val bytes = json.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
            println("[payments] POST /tokens $body -> $status $json")
        }
        server.start()
    }

    private fun issue(body: JSONObject): Pair<Int, JSONObject> {
        val account = auth.tokens[body.getString("accessToken")]
            ?: return 401 to JSONObject().put("error", "invalidToken")
        val currency = runCatching { Currency.getInstance(body.getString("currency")) }.getOrNull()
            ?: return 400 to JSONObject().put("error", "invalidCurrency")
        val amount = BigDecimal(body.getString("amount"))
        if (amount.signum() <= 0 || amount.scale() > currency.defaultFractionDigits) {
            return 400 to JSONObject().put("error", "invalidAmount")
        }
        val payment = Payment("pt-" + UUID.randomUUID(), account.login, amount, currency, body.getString("sku"))
        payments += payment
        return 200 to JSONObject().put("paymentToken", payment.token)
    }

    override fun close() = server.stop(0)
}
