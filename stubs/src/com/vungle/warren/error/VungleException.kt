// Stand-in for the Vungle SDK's error type.
package com.vungle.warren.error

class VungleException(val exceptionCode: Int) : Exception("Vungle error $exceptionCode")
