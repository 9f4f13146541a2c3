package com.bea.workshop.common.util.logging;

public class LoggingService {
}
