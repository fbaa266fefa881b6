// Stand-in for the AppMetrica analytics SDK (stubs/): records each reported revenue; see README.
package io.appmetrica.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * A class here, an interface in AppMetrica.
 */
public class IReporter {
    public final List<Revenue> revenues = new ArrayList<>();

    public void reportRevenue(Revenue revenue) {
        revenues.add(revenue);
        System.out.println("[AppMetrica] revenue " + revenue.priceMicros + " " + revenue.currency
                + " " + revenue.productID + " x" + revenue.quantity + " " + revenue.payload
                + (revenue.receipt == null ? "" : " receipt " + revenue.receipt.data));
    }
}
