/*
 * Declares an abstract class that adds nothing to e1_2, so its subclasses inherit only e1_2's
 * members.
 */
package vh

import uh.e1_2

abstract class b_2 : e1_2()
