package unnamed

/** A callback that receives one value, such as a picked language code. */
interface OnValueChange<P, R> : Function1<P, R>
