package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 22 without Cosmic Entropy: a ritual asks nothing of it and logs no warning. */
class CosmicAbsentTest {
    @Test
    void ritualCallsNothingWhenTheModIsAbsent() {
        List<String> warnings = new ArrayList<>();
        assertEquals(List.of(), CosmicTest.ritual(3, 0, false, warnings));
        assertEquals(List.of(), warnings);
    }
}
