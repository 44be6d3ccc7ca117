// Stand-in for the offers framework's anchor (com.welberex.offerlib.model.WelberexAnchor): with no
// offers server no anchor is ever shown, so none is made.
package com.welberex.offerlib.model;

public class WelberexAnchor {
}
