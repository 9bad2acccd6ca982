package com.synetec.capturesdk.bridge.obnoza.wpml

// Number of action actuator functions, used as the multiplier for action indexes
val ACTION_INDEX_MULTIPLIER = ActionActuatorFunc.values().size
