// Stand-in for AppLovin MAX's adapter response parameters
// (com.applovin.mediation.adapter.parameters): the code only hands them on.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterResponseParameters {
}
