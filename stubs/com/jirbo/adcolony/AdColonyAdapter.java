// Stand-in for AdColony's mediation adapter class: the game names it only as the key of its extras.
package com.jirbo.adcolony;

public class AdColonyAdapter {
}
