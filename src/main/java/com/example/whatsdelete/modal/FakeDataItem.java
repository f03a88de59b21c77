package com.example.whatsdelete.modal;

/** Element type of FakeData. */
public class FakeDataItem {
}
