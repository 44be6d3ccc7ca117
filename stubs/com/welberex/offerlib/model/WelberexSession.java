// Stand-in for the offers framework's session (com.welberex.offerlib.model.WelberexSession): a session
// kept on this side only.
package com.welberex.offerlib.model;

public class WelberexSession {
}
