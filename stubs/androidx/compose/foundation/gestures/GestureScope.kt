// Stand-in for the bundled gesture scope that case 5's block is given.
package androidx.compose.foundation.gestures

class GestureScope
