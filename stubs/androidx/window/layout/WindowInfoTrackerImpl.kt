// Stand-in for the bundled window-layout tracker, which hands registrations to its backend.
package v2

class b_2(val j: w2.a_2)
